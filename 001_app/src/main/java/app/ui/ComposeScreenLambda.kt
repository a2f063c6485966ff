/*
 * Builds several Compose screen pieces and state callbacks behind one two-argument function
 * object, with idx choosing the body that invoke runs. Five untyped slots, arg1 to arg5, carry
 * each branch's inputs, and each branch casts them at call time to the types it needs. The layout
 * branches take a composer and change bits as p1 and p2, run only when composer.R agrees, and
 * otherwise just call composer.U(). Those branches cache each click callback in the composer's
 * slots and rebuild it only when a checked input changes, while idx 3 and the final branch write
 * incoming values into mutable state holders instead.
 */
package app.ui

import android.content.Context
import app.clipboard.ClipboardComposables
import app.clipboard.ClipboardEditAction
import app.clipboard.StateToggleLambda
import app.dialogs.DialogActions
import app.download.DownloadComposables
import app.download.DownloadItem
import app.download.DownloadStates
import app.hid.AppUtils
import app.keymap.KeymapComposables
import app.keymap.KeymapStep
import app.keymap.KeymapViewModel
import app.navigation.ActivityAction
import app.setup.SetupComposables
import app.setup.SetupInputChange
import app.setup.SetupSubmitAction
import app.setup.SetupViewModel
import app.dispatch2.H5_2
import app.dispatch2.a3_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import kotlinx.coroutines.CoroutineScope

// Composable content and state callbacks; idx selects which body runs
class ComposeScreenLambda : (Any?, Any?) -> Any {
    /**
     * Values 0 to 6 select their own branch; any other value, 7 included, runs the last branch,
     * which stores two key codes.
     */
    val idx: Int
    /**
     * arg1 to arg5 have no fixed meaning: each branch casts them to its own types, so callers must
     * pass them in that branch's order, and a wrong type only fails with ClassCastException when
     * invoke runs.
     */
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?

    constructor(
        arg1: Any?, arg2: Function<*>, arg3: Function<*>, arg4: Function<*>, arg5: () -> Unit,
        flags: Int, idx: Int
    ) {
        this.idx = idx
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /**
     * Stores the same five slots as the other constructor; only the static parameter types differ,
     * with arg5 typed as i0.b0_2.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: i0.b0_2<Any?>, idx: Int) {
        this.idx = idx
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /**
     * Always returns Unit. For idx 0, 1, 2, 4, 5 and 6, p1 is the composer and p2 the change bits,
     * which only 0, 2, 5 and 6 read; idx 3 takes a url String and a Boolean, and the last branch
     * takes two Ints.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Identity marker: when a value read back with O() is this same object, nothing usable is
        // cached yet, so a new callback must be built.
        val emptySlot = i0.n_2.a
        val baseModifier = v0.o_2.b
        when (idx) {
            0 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // Example: changed = 2 passes 0 and false to R, and changed = 3 passes 1 and true;
                // when R returns false the whole body is skipped and only U() runs.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val fillModifier = androidx.compose.foundation.layout.c_2.c
                    val expandedState = arg4 as i0.j0_2<*>
                    // When expandedState is true, baseModifier first goes through b0.e_2.p with
                    // arg1, true and false; otherwise it is used as is, and in both cases
                    // fillModifier.d wraps the result.
                    val contentModifier = fillModifier.d(
                        if (expandedState.value as Boolean)
                            b0.e_2.p(baseModifier, arg1 as v.J0_2, true, false) else baseModifier
                    )
                    val viewModel = arg3 as MainViewModel
                    // Kotlin's Boolean or does not short-circuit, so h and f are both called on
                    // every pass, whatever the first one returns.
                    val inputsChanged = composer.h(viewModel) or composer.f(expandedState)
                    var onClick = composer.O()
                    // The callback is rebuilt when viewModel or expandedState reports a change or
                    // the slot is empty; otherwise the cached DeviceScreenCallback keeps the
                    // values it captured earlier.
                    if (inputsChanged || onClick === emptySlot) {
                        onClick = DeviceScreenCallback(viewModel, expandedState, arg5 as i0.f0_2<*>, 0)
                        composer.l0(onClick)
                    }
                    M0.c_2.b(
                        contentModifier, arg2 as D.C_2, null, null, null, null, false, null,
                        onClick as (Any?) -> Unit, composer, 0, 508
                    )
                } else {
                    composer.U()
                }
            }
            1 -> {
                val composer = p1 as i0.s_2
                // The flags from i0.b_2.w(3511) are forwarded unchanged, and the four r0.c_2
                // values and the action are passed in slot order.
                val flags = i0.b_2.w(3511)
                AppUtils.ColorPanel(
                    arg1 as r0.c_2, arg2 as r0.c_2, arg3 as r0.c_2, arg4 as r0.c_2,
                    arg5 as () -> Unit, composer, flags
                )
            }
            2 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The same 8f serves as the column's arrangement spacing and, further down, as
                    // the spacer height between the inputs and the button.
                    val spacing = 8f
                    val columnPolicy = B.A_2.a(B.l_2.i(spacing), v0.c_2.I, composer, 6)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, baseModifier)
                    val nodeFactory = U0.j.b
                    // Node setup order: e0, then k(nodeFactory) when S is true or o0() otherwise,
                    // then the measure policy, local map, composite key and modifier setters, all
                    // before any child is emitted; composer.p(true) at the end of the branch
                    // closes it.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKey = U0.j.g
                    // The key is written only when S is true or the value read back differs from
                    // compositeKey, so an unchanged key is not written again.
                    if (composer.S || composer.O() != compositeKey) {
                        i0.j.w(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val nameState = arg4 as i0.b0_2<Any?>
                    val nameValue = nameState.value as String
                    val nameModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    var onNameChange = composer.O()
                    // Only the empty check guards this callback, so the first StateUpdateLambda
                    // built for nameState stays in use for as long as the slot keeps it.
                    if (onNameChange === emptySlot) {
                        onNameChange = StateUpdateLambda(28, nameState)
                        composer.l0(onNameChange)
                    }
                    a3_2.a(
                        nameValue, onNameChange as (Any?) -> Unit, nameModifier, false, false, null,
                        SetupComposables.firstFieldLabel, null, null, null, null, null, null, null, false, 0, 0,
                        null, null, composer, 1573296, 0, 8388536
                    )
                    val setupViewModel = arg1 as SetupViewModel
                    val inputText = setupViewModel.inputText()
                    val inputModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    val keyboardOptions = K.b0_2(3, 0, 123)
                    val viewModelChanged = composer.h(setupViewModel)
                    var onInputChange = composer.O()
                    // Rebuilt when setupViewModel reports a change or the slot is empty, so
                    // SetupInputChange always holds the view model from the current pass.
                    if (viewModelChanged || onInputChange === emptySlot) {
                        onInputChange = SetupInputChange(setupViewModel, 1)
                        composer.l0(onInputChange)
                    }
                    a3_2.a(
                        inputText, onInputChange as (Any?) -> Unit, inputModifier, false, false, null,
                        SetupComposables.secondFieldLabel, null, null, null, null, null, keyboardOptions, null,
                        false, 0, 0, null, null, composer, 1573248, 196608, 8355768
                    )
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(baseModifier, spacing))
                    val submittedState = arg5 as i0.b0_2<Any?>
                    // The button area is a keyed choice: while not submitted it shows the submit
                    // button, and once submitted it shows the continue button. Each side brackets
                    // its calls between a0 with its own constant and p(false), and that pairing
                    // must be kept.
                    if (!(submittedState.value as Boolean)) {
                        composer.a0(-1750070704)
                        val context = arg2 as Context
                        val inputsChanged = composer.h(context) or composer.h(setupViewModel)
                        var onSubmit = composer.O()
                        if (inputsChanged || onSubmit === emptySlot) {
                            // submittedState is captured along with context and setupViewModel,
                            // but only context and setupViewModel are part of the change check.
                            onSubmit = SetupSubmitAction(context, setupViewModel, submittedState)
                            composer.l0(onSubmit)
                        }
                        e0.v_2.q(
                            onSubmit as () -> Unit, androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f),
                            false, null, null, null, null, SetupComposables.submitButtonContent, composer,
                            805306416, 508
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-1748681873)
                        // arg3 is cast to e.j only on this side, so it is read only once
                        // submittedState is true.
                        val activity = arg3 as e.j
                        val activityChanged = composer.h(activity)
                        var onContinue = composer.O()
                        if (activityChanged || onContinue === emptySlot) {
                            onContinue = ActivityAction(activity, 1)
                            composer.l0(onContinue)
                        }
                        val continueModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                        e0.v_2.q(
                            onContinue as () -> Unit, continueModifier, false, null,
                            app.dispatch2.C_2.f(0L, (composer.j(e0.q0_2.a) as e0.p0_2).w, composer, 13), null, null,
                            SetupComposables.continueButtonContent, composer, 805306416, 492
                        )
                        composer.p(false)
                    }
                    val groupKey: Int
                    val messageRes: Int
                    // The same flag picks both the group key and the resource id passed to i0.j.l,
                    // so the message text follows whichever button is shown above it.
                    if (submittedState.value as Boolean) {
                        groupKey = -333465735
                        messageRes = 2131821389
                    } else {
                        groupKey = -333463440
                        messageRes = 2131821388
                    }
                    val message = i0.j.l(composer, groupKey, messageRes, composer, false)
                    val textStyle = (composer.j(e6.a) as d6_2).l
                    val textColor = C0.s_2.c(0.7f, (composer.j(e0.q0_2.a) as e0.p0_2).q)
                    H5_2.d(
                        message, androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f), textColor, 0L, null,
                        null, 0L, null, q1.k_2(3), 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 130040
                    )
                    // Closes the column node opened by e0().
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            3 -> {
                val url = p1 as String
                val isDirect = p2 as Boolean
                // Order of writes: busy is cleared, url and isDirect are stored, the file name is
                // derived and defaulted, and arg5 is set to true last, after every other value is
                // in place.
                DownloadStates.setBusy(arg1 as i0.b0_2<Any?>, false)
                (arg2 as i0.b0_2<Any?>).value = url
                (arg3 as i0.b0_2<Any?>).value = isDirect
                // A direct url passes only through h1 with "/"; any other url also goes through j1
                // with "?", applied to that result.
                val fileName = if (isDirect) v9.l_2.h1(url, "/") else v9.l_2.j1(v9.l_2.h1(url, "/"), "?")
                val fileNameState = arg4 as i0.b0_2<Any?>
                fileNameState.value = fileName
                // An empty derived name is replaced by "video.mp4", so the state never keeps an
                // empty name after this call.
                if ((fileNameState.value as String).length == 0) {
                    fileNameState.value = "video.mp4"
                }
                (arg5 as i0.b0_2<Any?>).value = true
            }
            4 -> {
                val composer = p1 as i0.s_2
                // The flags from i0.b_2.w(1) are forwarded unchanged, and arg1 to arg5 map in
                // order to the item and its four actions.
                val flags = i0.b_2.w(1)
                val thirdAction = arg4 as () -> Unit
                val fourthAction = arg5 as () -> Unit
                DownloadComposables.DownloadCard(
                    arg1 as DownloadItem, arg2 as () -> Unit, arg3 as () -> Unit, thirdAction, fourthAction,
                    composer, flags
                )
            }
            5 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The row is padded by 8f and 4f, then wrapped by b0.e_2.p with the value from
                    // b0.e_2.n(composer), true and false.
                    val rowModifier = b0.e_2.p(
                        androidx.compose.foundation.layout.a_2.p(baseModifier, 8f, 4f), b0.e_2.n(composer), true,
                        false
                    )
                    val verticalCenter = v0.c_2.G
                    val rowPolicy = B.v0_2.a(B.l_2.a, verticalCenter, composer, 48)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, rowModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, U0.j.f)
                    i0.b_2.t(composer, localMap, U0.j.e)
                    val setCompositeKey = U0.j.g
                    if (composer.S || composer.O() != compositeKey) {
                        i0.j.w(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val textValue = arg1 as k1.v_2
                    // Cut and copy are shown only when L_2.c of the selection returns false; paste
                    // is always shown, and select-all depends on the checks further down.
                    val selectionCollapsed = app.remote.codec.L_2.c(textValue.b)
                    val textState = arg5 as i0.b0_2<Any?>
                    val scope = arg2 as CoroutineScope
                    val clipboard = arg3 as V0.p0_2
                    val onValueChange = arg4 as (Any?) -> Unit
                    if (!selectionCollapsed) {
                        composer.a0(1491638031)
                        // Cut and copy use the same four inputs in their change checks and differ
                        // only in the last ClipboardEditAction argument, 0 for cut and 1 for copy.
                        val cutChanged = composer.f(textValue) or composer.h(scope) or composer.h(clipboard) or
                            composer.f(onValueChange)
                        var onCut = composer.O()
                        if (cutChanged || onCut === emptySlot) {
                            val action = ClipboardEditAction(textValue, scope, onValueChange, textState, clipboard, 0)
                            composer.l0(action)
                            onCut = action
                        }
                        e0.v_2.B(
                            onCut as () -> Unit, null, false, null, null, null, ClipboardComposables.cutButtonContent,
                            composer, 805306368, 510
                        )
                        val copyChanged = composer.f(textValue) or composer.h(scope) or composer.h(clipboard) or
                            composer.f(onValueChange)
                        var onCopy = composer.O()
                        if (copyChanged || onCopy === emptySlot) {
                            val action = ClipboardEditAction(textValue, scope, onValueChange, textState, clipboard, 1)
                            composer.l0(action)
                            onCopy = action
                        }
                        e0.v_2.B(
                            onCopy as () -> Unit, null, false, null, null, null,
                            ClipboardComposables.copyButtonContent, composer, 805306368, 510
                        )
                        composer.p(false)
                    } else {
                        // The side with no buttons still opens and closes its own group, so both
                        // sides keep a matching a0 and p(false) pair.
                        composer.a0(1493041091)
                        composer.p(false)
                    }
                    val pasteChanged = composer.h(scope) or composer.h(clipboard) or composer.f(textValue) or
                        composer.f(onValueChange)
                    var onPaste = composer.O()
                    if (pasteChanged || onPaste === emptySlot) {
                        // Paste uses the other ClipboardEditAction constructor, which takes its
                        // arguments in a different order from cut and copy.
                        val action = ClipboardEditAction(scope, textState, clipboard, textValue, onValueChange)
                        composer.l0(action)
                        onPaste = action
                    }
                    e0.v_2.B(
                        onPaste as () -> Unit, null, false, null, null, null, ClipboardComposables.pasteButtonContent,
                        composer, 805306368, 510
                    )
                    val text = textValue.a
                    // Select-all appears only for non-empty text whose selection does not already
                    // span it. For example, with a length of 5, L_2.f = 0 and L_2.e = 5 give no
                    // button, while L_2.f = 1 shows it.
                    if (text.e.length > 0) {
                        val selection = textValue.b
                        if (app.remote.codec.L_2.f(selection) != 0 || app.remote.codec.L_2.e(selection) != text.e.length) {
                            composer.a0(1494059503)
                            val selectAllChanged = composer.f(onValueChange) or composer.f(textValue)
                            var onSelectAll = composer.O()
                            if (selectAllChanged || onSelectAll === emptySlot) {
                                // Rebuilt when onValueChange or textValue reports a change;
                                // textState is captured as well, and 29 is passed through as
                                // given.
                                onSelectAll = TextActionLambda(onValueChange, textValue, textState, 29)
                                composer.l0(onSelectAll)
                            }
                            e0.v_2.B(
                                onSelectAll as () -> Unit, null, false, null, null, null,
                                ClipboardComposables.selectAllButtonContent, composer, 805306368, 510
                            )
                            composer.p(false)
                        } else {
                            composer.a0(1494447747)
                            composer.p(false)
                        }
                    } else {
                        // Empty text and a full selection both end in the same group key with no
                        // content inside.
                        composer.a0(1494447747)
                        composer.p(false)
                    }
                    // Closes the row node opened by e0().
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            6 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The 24f value pads the column and is reused as the spacer height before the
                    // button row.
                    val padding = 24f
                    val columnModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, padding)
                    val horizontalCenter = v0.c_2.J
                    val columnPolicy = B.A_2.a(B.l_2.c, horizontalCenter, composer, 48)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, columnModifier)
                    val nodeFactory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = U0.j.f
                    i0.b_2.t(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = U0.j.e
                    i0.b_2.t(composer, localMap, setLocalMap)
                    val setCompositeKey = U0.j.g
                    if (composer.S || composer.O() != compositeKey) {
                        i0.j.w(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    val setModifier = U0.j.d
                    i0.b_2.t(composer, materialized, setModifier)
                    // The title text comes from one string resource and uses the g style read from
                    // e6.a; the body below uses another id and sits 16f lower.
                    H5_2.d(
                        K6.b_2.b0(2131821012, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(e6.a) as d6_2).g, composer, 0, 0, 131070
                    )
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(baseModifier, 16f))
                    H5_2.d(
                        K6.b_2.b0(2131821011, composer), null, 0L, 0L, null, null, 0L, null, q1.k_2(3), 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 261118
                    )
                    B.e_2.d(composer, androidx.compose.foundation.layout.c_2.h(baseModifier, padding))
                    val rowModifier = androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f)
                    // The button row reuses nodeFactory and the setters taken for the column, and
                    // repeats the same setup order inside it.
                    val rowPolicy = B.v0_2.a(B.l_2.j(8f, v0.c_2.K), v0.c_2.F, composer, 6)
                    val rowKey = composer.T.hashCode()
                    val rowLocalMap = composer.l()
                    val rowMaterialized = v0.a_2.c(composer, rowModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, setMeasurePolicy)
                    i0.b_2.t(composer, rowLocalMap, setLocalMap)
                    if (composer.S || composer.O() != rowKey) {
                        i0.j.w(rowKey, composer, rowKey, setCompositeKey)
                    }
                    i0.b_2.t(composer, rowMaterialized, setModifier)
                    var onCancel = composer.O()
                    val dialogState = arg5 as i0.b0_2<Any?>
                    // The cancel callback is built once and then kept, with only the empty check
                    // guarding it.
                    if (onCancel === emptySlot) {
                        onCancel = StateToggleLambda(8, dialogState)
                        composer.l0(onCancel)
                    }
                    e0.v_2.B(
                        onCancel as () -> Unit, null, false, null, null, null, KeymapComposables.cancelButtonContent,
                        composer, 805306374, 510
                    )
                    val firstState = arg1 as i0.b0_2<Any?>
                    val firstChanged = composer.f(firstState)
                    val secondState = arg2 as i0.b0_2<Any?>
                    val statesChanged = firstChanged or composer.f(secondState)
                    val keymapViewModel = arg3 as KeymapViewModel
                    val viewModelChanged = statesChanged or composer.h(keymapViewModel)
                    val thirdState = arg4 as i0.b0_2<Any?>
                    val inputsChanged = viewModelChanged or composer.f(thirdState)
                    var onConfirm = composer.O()
                    // Rebuilt when any of the three states or the view model reports a change;
                    // dialogState is passed into DialogActions with them but is not part of the
                    // check.
                    if (inputsChanged || onConfirm === emptySlot) {
                        onConfirm = DialogActions(keymapViewModel, firstState, secondState, thirdState, dialogState, 6)
                        composer.l0(onConfirm)
                    }
                    e0.v_2.b(
                        onConfirm as () -> Unit, null, false, null, null, null, null, null, null,
                        KeymapComposables.confirmButtonContent, composer, 805306368, 510
                    )
                    // Two p(true) calls close the row and then the column, matching the two e0()
                    // calls; dropping either one leaves the nesting unbalanced.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
            else -> {
                // Runs for every idx outside 0 to 6.
                val firstCode = p1 as Int
                val secondCode = p2 as Int
                (arg1 as i0.g0_2).k(firstCode)
                KeymapComposables.setCode(arg2 as i0.g0_2, secondCode)
                // Example: a firstCode of 58 becomes "3A" and 255 becomes "FF"; the hex text, the
                // "HID" label and KeymapStep.SELECTION are written only after both codes are
                // stored.
                val hex = firstCode.toString(16).uppercase()
                (arg3 as i0.b0_2<Any?>).value = hex
                (arg4 as i0.b0_2<Any?>).value = "HID"
                (arg5 as i0.b0_2<Any?>).value = KeymapStep.SELECTION
            }
        }
        return Unit
    }
}
