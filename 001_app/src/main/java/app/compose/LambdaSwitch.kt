/*
 * Dispatches one two-argument function object over 29 numbered cases and a fallback. The `kind`
 * value fixed at construction picks the case, and `state` and `capture` supply the values that
 * case closes over. Most cases treat p1 as a composer and p2 as an Int of change bits. They either
 * forward to another composable function or emit a layout directly. A few cases instead measure,
 * launch coroutines, record file-scan errors, apply a float delta, build a menu, or resolve a
 * type-keyed lookup. Each call casts its arguments again, so a kind paired with the wrong
 * arguments throws ClassCastException at the first cast.
 */
package app.compose

import android.content.Context
import android.graphics.drawable.Drawable
import app.actions.ActionStates
import app.actions.LabelContent
import app.actions.LoadRingtoneSettings
import app.content.ContentSetup
import app.indicator.IndicatorLambda
import app.player.ScreenRecordSettings
import app.share.InstallLabel
import app.share.InstallationStatus
import app.share.ShareActionLambda
import app.share.ShareIconLabel
import app.share.WizardContent
import app.share.WizardState
import app.share.WizardUiState
import app.tags.LayoutTagsKt
import app.ui.ActionHandler
import app.ui.StateUpdateLambda
import app.ui2.FileError
import app.ui2.FileNode
import app.ui2.FileScanViewModel
import app.ui2.SetFailedMessageJob
import com.google.android.gms.internal.ads.M4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.kodein.type.TypeToken
import O9.Z1_2
import O9.b2_2
import O9.t2_2

/**
 * Shared body of several small composable and callback lambdas; [kind] selects which one runs.
 */
class LambdaSwitch(val kind: Int, val state: Any?, val capture: Any?) : (Any?, Any?) -> Any? {

    /**
     * Takes the content as r0.c_2 and stores it as capture unchanged, so the cases that cast
     * capture back to r0.c_2 receive this same object.
     */
    constructor(kind: Int, state: Any?, content: r0.c_2) : this(kind, state, content as Any?)

    /**
     * Takes state and capture first and kind last; the third Int argument is neither stored nor
     * read.
     */
    constructor(state: Any?, capture: Any?, unused: Int, kind: Int) : this(kind, state, capture)

    /**
     * p1 and p2 mean something different for each kind, and every case casts them without a check.
     * Only cases 0, 6 and 11 and the fallback's callees produce a computed value; cases 0, 6 and
     * 11 return it, and all other cases return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel that the cached-lambda branches compare against composer.O() by identity. When
        // the stored value is this exact object, a new lambda is built and stored with composer.l0
        // even if its inputs report no change.
        val empty = i0.n_2.a
        // Base modifier that every layout-emitting case starts from before it adds width, padding,
        // tags or semantics.
        val modifier = v0.o_2.b
        return when (kind) {
            0 -> {
                val scope = p1 as S0.t0_2
                val constraints = p2 as r1.a_2
                // Builds a box scope from scope and the packed constraints value, then wraps
                // capture in it and hands the resulting r0.c_2 to scope.v. state.e then measures
                // with the same constraints.a, so the content and the final measure see identical
                // constraints.
                val boxScope = B.z_2(scope, constraints.a)
                val content = capture as r0.c_2
                val boxContent = B.y_2(0, content, boxScope)
                val measurables = scope.v(Unit, r0.c_2(boxContent, true, -431986394))
                (state as S0.Q_2).e(scope, measurables, constraints.a)
            }
            1 -> {
                val settings = p1 as ScreenRecordSettings
                val enabled = p2 as Boolean
                // The flag in capture is cleared before the coroutine is launched, so it is
                // already false while LoadRingtoneSettings runs. The launch returns immediately,
                // and this case does not wait for it.
                ActionStates.setFlag(capture as i0.b0_2, false)
                (state as CoroutineScope).launch(block = LoadRingtoneSettings(settings, enabled, null))
                Unit
            }
            2 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                // Cases 2, 3, 4, 12, 16, 17 and 18 pass i0.b_2.w(1) as the last argument, while
                // cases 10 and 13 pass i0.b_2.w(49). In these forwarding cases p2 is cast only to
                // check its type.
                LayoutTagsKt.setup(state as t0.o_2, capture as List<Nothing>, composer, i0.b_2.w(1))
                Unit
            }
            3 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                ContentSetup.set(state as s0.d_2, capture as r0.c_2, composer, i0.b_2.w(1))
                Unit
            }
            4 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                WizardContent.Content(state as WizardState, capture as () -> Unit, composer, i0.b_2.w(1))
                Unit
            }
            5 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // composer.R receives bit 0 of changed and whether the low two bits differ from 2.
                // For example, changed = 2 gives (0, false) and changed = 3 gives (1, true). When
                // it returns false, the whole body is replaced by composer.U().
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val spacing = 16f
                    // The column spaces its children by 16f, and the same spacing value is reused
                    // for the four-sided padding of every button below.
                    val columnPolicy = B.A_2.a(B.l_2.i(spacing), v0.c_2.I, composer, 6)
                    // Emits the column. composer.e0() starts the sequence that composer.p(true)
                    // ends. composer.k(factory) runs only when composer.S is true, and
                    // composer.o0() runs otherwise. Then the policy, locals and materialized
                    // modifier are written through i0.b_2.t with U0.j.f, U0.j.e and U0.j.d.
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, columnPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setKeyHash = U0.j.g
                    // keyHash is written only when composer.S is set or the stored value differs
                    // from it, so an unchanged hash causes no write on later passes.
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    val uiState = capture as i0.b0_2
                    // All three flags are read from uiState.value at each call; installed and
                    // upToDate both derive from currentStep.
                    val installed = (uiState.value as WizardUiState).currentStep != InstallationStatus.NOT_INSTALLED
                    val upToDate = (uiState.value as WizardUiState).currentStep == InstallationStatus.UP_TO_DATE
                    val updateAvailable = (uiState.value as WizardUiState).isUpdateAvailable
                    val wizard = state as WizardState
                    // Exactly one of four groups opens here, in priority order: update available,
                    // else not downloading, else downloading but not up to date, else an empty
                    // group. Each pairs composer.a0 with composer.p(false), including the empty
                    // one. For example, isUpdateAvailable false, isDownloading true and
                    // currentStep NOT_INSTALLED select the third branch with installed false.
                    if (updateAvailable) {
                        composer.a0(680455340)
                        val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                        val padding = B.r0_2(spacing, spacing, spacing, spacing)
                        // Colors derive from field a of the e0.p0_2 that composer.j returns for
                        // e0.q0_2.a.
                        val colors = app.dispatch2.C_2.a((composer.j(e0.q0_2.a) as e0.p0_2).a, 0L, 0L, 0L, composer, 14)
                        val wizardChanged = composer.h(wizard)
                        var onClick = composer.O()
                        // A new ShareActionLambda is built only when composer.h(wizard) reports a
                        // change or the slot holds the sentinel; otherwise the stored instance is
                        // reused. The other ShareActionLambda slots below follow the same rule.
                        if (wizardChanged || onClick === empty) {
                            onClick = ShareActionLambda(wizard, 4)
                            composer.l0(onClick)
                        }
                        e0.v_2.b(onClick as () -> Unit, fillWidth, false, null, colors, null, null, padding, null,
                            ShareIconLabel.updateAvailableLabel, composer, 817889328, 364)
                        composer.p(false)
                    } else if (!(uiState.value as WizardUiState).isDownloading) {
                        composer.a0(681438009)
                        val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                        val padding = B.r0_2(spacing, spacing, spacing, spacing)
                        val colors = app.dispatch2.C_2.a((composer.j(e0.q0_2.a) as e0.p0_2).a, 0L, 0L, 0L, composer, 14)
                        val wizardChanged = composer.h(wizard)
                        var onClick = composer.O()
                        if (wizardChanged || onClick === empty) {
                            onClick = ShareActionLambda(wizard, 5)
                            composer.l0(onClick)
                        }
                        e0.v_2.b(onClick as () -> Unit, fillWidth, false, null, colors, null, null, padding, null,
                            ShareIconLabel.idleLabel, composer, 817889328, 364)
                        composer.p(false)
                    } else if (!upToDate) {
                        composer.a0(682359050)
                        val groupKey: Int
                        val textId: Int
                        // installed picks both the group key and the text id that are passed to
                        // i0.j.l; InstallLabel also receives installed.
                        if (installed) {
                            groupKey = 1961676127
                            textId = 2131821687
                        } else {
                            groupKey = 1961677622
                            textId = 2131821086
                        }
                        val label = i0.j.l(composer, groupKey, textId, composer, false)
                        val wizardChanged = composer.h(wizard)
                        var onClick = composer.O()
                        if (wizardChanged || onClick === empty) {
                            onClick = ShareActionLambda(wizard, 6)
                            composer.l0(onClick)
                        }
                        e0.v_2.b(onClick as () -> Unit, androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), false,
                            null, null, null, null, B.r0_2(spacing, spacing, spacing, spacing), null,
                            r0.h_2.d(579635945, InstallLabel(0, label, installed), composer), composer, 817889328, 380)
                        composer.p(false)
                    } else {
                        composer.a0(683314284)
                        composer.p(false)
                    }
                    // This check is independent of the branch above. Whenever currentStep is
                    // anything but NOT_INSTALLED, a second button is added, built with e0.v_2.q
                    // and a kind 7 ShareActionLambda. An installed, idle wizard therefore shows
                    // two buttons.
                    if (installed) {
                        composer.a0(683456884)
                        val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                        val padding = B.r0_2(spacing, spacing, spacing, spacing)
                        // These colors come from C_2.f using field w of the e0.p0_2, not field a
                        // as in the buttons above.
                        val colors = app.dispatch2.C_2.f(0L, (composer.j(e0.q0_2.a) as e0.p0_2).w, composer, 13)
                        val wizardChanged = composer.h(wizard)
                        var onClick = composer.O()
                        if (wizardChanged || onClick === empty) {
                            onClick = ShareActionLambda(wizard, 7)
                            composer.l0(onClick)
                        }
                        e0.v_2.q(onClick as () -> Unit, fillWidth, false, null, colors, null, padding,
                            ShareIconLabel.installedLabel, composer, 817889328, 364)
                        composer.p(false)
                    } else {
                        composer.a0(684294380)
                        composer.p(false)
                    }
                    // Ends the column sequence begun by composer.e0(), and must come after both
                    // conditional groups have been closed.
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }
            6 -> {
                val scope = p1 as S0.t0_2
                val constraints = p2 as r1.a_2
                val itemProvider = state as F.u_2
                // Wraps scope together with the item provider in state, then lets capture measure
                // with constraints.a; the result is returned unchanged.
                val measureScope = F.y_2(itemProvider, scope)
                (capture as F.x_2).a(measureScope, constraints.a)
            }
            7 -> {
                p1 as String
                val message = p2 as String
                // The path comes from capture and only the message comes from p2, while p1 is cast
                // but ignored. Entries are appended, so repeated errors for the same path are all
                // kept.
                R6.b_2.o()
                (state as ArrayList<FileError>).add(FileError(capture as String, message))
                Unit
            }
            8 -> {
                p1 as String
                val message = p2 as String
                // Each call creates a new scope on Dispatchers.Main and returns at once;
                // SetFailedMessageJob receives the view model, the node and the message.
                CoroutineScope(Dispatchers.Main).launch(
                    block = SetFailedMessageJob(state as FileScanViewModel, capture as FileNode, message, null)
                )
                Unit
            }
            9 -> {
                val current = p1 as Float
                p2 as Float
                val ref = state as Ref.FloatRef
                // Works against the last consumed position. With ref.element 10 and current 15,
                // the delta is 5; if capture consumes 3, ref.element becomes 13. The next call
                // then measures from 13, so unconsumed movement is offered again. p2 is not read.
                val delta = current - ref.element
                val consumed = (capture as D.w_2).b.a(delta)
                ref.element += consumed
                Unit
            }
            10 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                K.Y.c(state as V.o0_2, capture as r0.c_2, composer, i0.b_2.w(49))
                Unit
            }
            11 -> {
                val context = p1 as t2_2
                p2 as String
                val instance = state as b2_2
                val argType = capture as org.kodein.type.b_2
                // Builds a Z1_2 key from the context's type, the fixed type token
                // org.kodein.type.q_2.b and the argument type in capture. It passes that key with
                // the container and context.value to a.a_2.r, then invokes what that returns and
                // returns the result. The String in p2 is not read.
                val container = instance.a().b()
                val contextType = context.type as TypeToken<in Any>
                val anyType = org.kodein.type.q_2.b
                a.a_2.r(container, Z1_2(contextType, anyType, argType, null), context.value).invoke()
            }
            12 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                P.m_2.a(state as N.g_2, capture as N.c_2, composer, i0.b_2.w(1))
                Unit
            }
            13 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                (state as P.q_2).a(capture as Drawable, composer, i0.b_2.w(49))
                Unit
            }
            14 -> {
                val menuScope = p1 as M.a_2
                val context = p2 as Context
                val textState = state as V.K0_2
                // enabled is read from textState.l.value, while textState.l() supplies the
                // selected item whose e field is passed on; no item gives a null selectedText.
                val enabled = textState.l.value as Boolean
                val selected = textState.l()
                val selectedText = selected?.e
                val selection = textState.v
                // selection.a packs two ints into one Long, and the high and low 32 bits are each
                // mapped through textState.b before being combined. For example, packed = (3L shl
                // 32) or 7L yields the inputs 3 and 7. Without a selection, null is passed.
                val mappedSelection = if (selection != null) {
                    val mapping = textState.b
                    val packed = selection.a
                    val range = app.remote.codec.D_2.b(mapping.b((packed shr 32).toInt()), mapping.b((packed and 0xffffffffL).toInt()))
                    app.remote.codec.L_2(range)
                } else {
                    null
                }
                val scope = capture as CoroutineScope
                V.A_2.a(menuScope, context, enabled, selectedText, mappedSelection, textState.i,
                    ActionHandler(textState, scope, context, 18))
                Unit
            }
            15 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Sizes modifier with app.dispatch2.C_2.c and C_2.d through c_2.a, then pads
                    // it by the B.r0_2 held in state before the row is emitted.
                    val padded = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.a(modifier, app.dispatch2.C_2.c, app.dispatch2.C_2.d), state as B.r0_2)
                    val rowPolicy = B.v0_2.a(B.l_2.e, v0.c_2.G, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, padded)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, rowPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (capture as Function3<Any?, Any?, Any?, Any?>).invoke(B.z0_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }
            16 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                (state as e0.t0_2).a(capture as m4.g_2, composer, i0.b_2.w(1))
                Unit
            }
            17 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                (state as e0.u0_2).a(capture as app.dispatch2.L2_2, composer, i0.b_2.w(1))
                Unit
            }
            18 -> {
                val composer = p1 as i0.s_2
                p2 as Int
                (state as e0.y0_2).a(capture as e0.d4_2, composer, i0.b_2.w(1))
                Unit
            }
            19 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val tagged = androidx.compose.ui.layout.a_2.c(modifier, "indicator")
                    val offset = state as i0.Z0_2
                    // A new IndicatorLambda is made only when composer.f(offset) reports a change
                    // or the slot holds the sentinel.
                    val offsetChanged = composer.f(offset)
                    var layerBlock = composer.O()
                    if (offsetChanged || layerBlock === empty) {
                        layerBlock = IndicatorLambda(offset, 2)
                        composer.l0(layerBlock)
                    }
                    // The tagged modifier gets the layer block first, then capture's c and a value
                    // from app.dispatch2.R3_2.a, and is passed to B.r_2.a with 0.
                    B.r_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.ui.graphics.a_2.a(tagged, layerBlock as (Any?) -> Unit),
                            (capture as app.dispatch2.A2_2).c, app.dispatch2.R3_2.a(h0.S_2.d, composer)),
                        composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            20 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val tagged = b0.i_2.f(androidx.compose.ui.layout.a_2.c(modifier, "indicatorRipple"), state as C0.L_2)
                    // The ripple built from 0.0f, 7, 0L and false is attached by d_2.a together
                    // with capture to the modifier tagged and combined with state.
                    val ripple: e0.r3 = e0.q3_2.a(0.0f, 7, 0L, false)
                    B.r_2.a(androidx.compose.foundation.d_2.a(tagged, capture as f0.F_2, ripple), composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            21 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Uses the same emission sequence as case 5, but with a box policy and the
                    // plain modifier; capture then receives state, the composer and 6 inside the
                    // box.
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, modifier)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (capture as r0.c_2).invoke(state as e0.w3_2, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }
            22 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The roles are reversed here: the function is in state and the value passed
                    // to it is in capture.
                    val value = capture as app.dispatch2.G4_2
                    (state as Function3<Any?, Any?, Any?, Any?>).invoke(value, composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            23 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val value = state as app.dispatch2.G4_2
                    // The C4_2 click lambda is cached as in case 5, but the change check uses
                    // composer.f(value) instead of composer.h.
                    val valueChanged = composer.f(value)
                    var onClick = composer.O()
                    if (valueChanged || onClick === empty) {
                        onClick = app.dispatch2.C4_2(value, 1)
                        composer.l0(onClick)
                    }
                    val label = capture as String
                    e0.v_2.i(onClick as () -> Unit, null, false, null, null,
                        r0.h_2.d(1306131274, LabelContent(label, 10), composer), composer, 1572864, 62)
                } else {
                    composer.U()
                }
                Unit
            }
            24 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    (capture as r0.c_2).invoke(state as e0.r5_2, composer, 6)
                } else {
                    composer.U()
                }
                Unit
            }
            25 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    (capture as r0.c_2).invoke(state as e0.t5_2, composer, 6)
                } else {
                    composer.U()
                }
                Unit
            }
            26 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var placedBlock = composer.O()
                    // The StateUpdateLambda is created only while the slot holds the sentinel.
                    // There is no change check on state, so the first instance stays in place on
                    // later passes.
                    if (placedBlock === empty) {
                        placedBlock = StateUpdateLambda(25, state as i0.b0_2)
                        composer.l0(placedBlock)
                    }
                    // The stored block is attached to modifier through a_2.d, and the result is
                    // the modifier that the box materializes.
                    val observed = androidx.compose.ui.layout.a_2.d(modifier, placedBlock as (Any?) -> Unit)
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, observed)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (capture as r0.c_2).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }
            27 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val text = state as String
                    val textChanged = composer.f(text)
                    var semanticsBlock = composer.O()
                    // The semantics block e0.w_2 is rebuilt whenever composer.f(text) reports a
                    // change, and c1.n_2.a attaches it with false as the second argument.
                    if (textChanged || semanticsBlock === empty) {
                        semanticsBlock = e0.w_2(text, 4)
                        composer.l0(semanticsBlock)
                    }
                    val described = c1.n_2.a(modifier, false, semanticsBlock as (Any?) -> Unit)
                    val boxPolicy = B.r_2.d(v0.c_2.b, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = v0.a_2.c(composer, described)
                    val factory = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setKeyHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (capture as r0.c_2).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
                Unit
            }
            28 -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    (capture as r0.c_2).invoke(state as f0.T_2, composer, 6)
                } else {
                    composer.U()
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 28 lands here, with p1 as an index and p2 handled by its
                // type. An i0.i_2 goes to b on applier.f. An i0.D0_2 whose a is not an i0.p_2 is
                // passed to i0.t_2.f with slots and index and then to applier.e. An i0.t0_2 goes
                // to i0.t_2.f and then has its own d() called. Any other p2, including an i0.D0_2
                // holding an i0.p_2, is ignored.
                val index = p1 as Int
                val applier = state as M4
                if (p2 is i0.i_2) {
                    (applier.f as l0.e_2).b(p2)
                } else {
                    val slots = capture as i0.K0_2
                    if (p2 is i0.D0_2) {
                        if (p2.a !is i0.p_2) {
                            i0.t_2.f(slots, index, p2)
                            applier.e(p2)
                        }
                    } else if (p2 is i0.t0_2) {
                        i0.t_2.f(slots, index, p2)
                        p2.d()
                    }
                }
                Unit
            }
        }
    }
}
