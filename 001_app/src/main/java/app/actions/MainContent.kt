/*
 * Draws the padded body of the main screen: it sets up a column node, emits the item list, and
 * then checks each piece of state in a fixed order to decide whether to add an empty-list card, a
 * progress overlay, a prompt, choice, confirm, info and settings dialogs, a menu overlay dialog
 * and an input dialog. Every check reads a state holder or a view-model value during the call, so
 * the set of dialogs follows the current values each time the lambda runs. Dialog callbacks are
 * cached in composer slots and reused across calls. Callbacks that use the view model are rebuilt
 * when it reports a change, and those that capture only a state holder are built once. The whole
 * body is skipped when the change flags show nothing to redo.
 */
package app.actions

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.common.StateAction
import app.common.StateContent
import app.dialogs.Dialogs
import app.input.InputDialogs
import app.progress.Progress
import app.prompts.Prompts
import dev.talbera.atvtools.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Scaffold content of the main screen: the item column plus all dialogs driven by the state holders. */
class MainContent(
    val items: ArrayList<*>,
    val viewModel: InstallViewModel,
    val entries: i0.b0_2<*>,
    val selection: i0.b0_2<*>,
    val showChoiceDialog: i0.b0_2<*>,
    val showConfirmDialog: i0.b0_2<*>,
    val showInfoDialog: i0.b0_2<*>,
    val showSettingsDialog: i0.b0_2<*>,
    val isWide: Boolean,
    val scope: CoroutineScope,
    val onSelect: Function1<*, *>,
    val onToggle: Function1<*, *>,
    val onAction: Function0<*>,
    val settingsPage: i0.b0_2<*>,
    val settingsValue: i0.b0_2<*>,
    val settingsOption: i0.b0_2<*>,
    val showMenu: i0.b0_2<*>,
    val showOverlay: i0.b0_2<*>,
    val activity: MainActivity,
    val context: Context,
    val menuState: i0.b0_2<*>,
    val menuSelection: i0.b0_2<*>
) : (Any?, Any?, Any?) -> Any? {

    /**
     * padding, composer and intValue arrive untyped and are cast to the types the body needs;
     * intValue holds the change flags that decide whether the body runs.
     */
    override fun invoke(padding: Any?, composer: Any?, intValue: Any?): Any? {
        val paddingValues = padding as B.q0_2
        val composerImpl = composer as i0.s_2
        var changed = intValue as Int
        // When the bits under mask 6 are zero the padding's state is unknown, so the composer is
        // asked: 4 is added if f reports a difference, otherwise 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composerImpl.f(paddingValues)) 4 else 2
        }
        // The second argument is false only when the flags masked by 0x13 equal exactly 18, for
        // example padding reported unchanged (2) plus 16 from the caller with bit 1 clear; when R
        // returns false the else branch calls U and nothing is built.
        if (composerImpl.R(changed and 1, (changed and 0x13) != 18)) {
            val arrangement = B.l_2.c
            val alignment = v0.c_2.J
            val modifier = v0.o_2.b
            val columnModifier = androidx.compose.foundation.layout.a_2.n(modifier, paddingValues)
            val measurePolicy = B.A_2.a(arrangement, alignment, composerImpl, 54)
            // The key hash is captured before node setup and written below only when S is set or
            // the stored value differs.
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = v0.a_2.c(composerImpl, columnModifier)
            val factory = U0.j.b
            composerImpl.e0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.o0()
            }
            i0.b_2.t(composerImpl, measurePolicy, U0.j.f)
            i0.b_2.t(composerImpl, localMap, U0.j.e)
            val setKeyHash = U0.j.g
            if (composerImpl.S || composerImpl.O() != keyHash) {
                i0.j.w(keyHash, composerImpl, keyHash, setKeyHash)
            }
            i0.b_2.t(composerImpl, materialized, U0.j.d)
            // The item list is emitted before any conditional section, so every dialog composes
            // after it.
            MainScreen.ItemList(items, composerImpl, 0)

            val isEmpty = (entries.value as List<*>).isEmpty()
            val fullScale = 1.0f
            // Every conditional section below has both arms call a0 with a constant of their own
            // and then p(false), so taken and untaken outcomes never share a key.
            if (isEmpty) {
                composerImpl.a0(642041105)
                // The card is full width with padding 8 and fixed list content, and appears only
                // while entries is empty.
                val cardModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                    8
                )
                val elevation = e0.v_2.E(62, 0)
                e0.v_2.d(
                    cardModifier,
                    null,
                    e0.v_2.D(
                        C0.s_2.c(0.5f, (composerImpl.j(e0.q0_2.a) as e0.p0_2).p),
                        0L,
                        composerImpl,
                        0,
                        14
                    ),
                    elevation,
                    null,
                    ComposableLambdas.emptyListContent,
                    composerImpl,
                    196614,
                    18
                )
                composerImpl.p(false)
            } else {
                composerImpl.a0(642526844)
                composerImpl.p(false)
            }

            val isReady = viewModel.isReady.value as Boolean
            val empty = i0.n_2.a
            if (isReady) {
                composerImpl.a0(642577746)
                // The overlay's callback is rebuilt only when h reports the view model changed or
                // the slot holds the empty value; otherwise the stored instance is reused.
                val modelChanged = composerImpl.h(viewModel)
                var onClick = composerImpl.O()
                if (modelChanged || onClick == empty) {
                    onClick = ViewModelAction(viewModel, selection, 1)
                    composerImpl.l0(onClick)
                }
                Progress.ProgressOverlay(null, onClick as Function0<*>, 0.0f, 0.0f, composerImpl, 0, 13)
                composerImpl.p(false)
            } else {
                composerImpl.a0(642741116)
                composerImpl.p(false)
            }

            if (viewModel.showPrompt.value as Boolean) {
                composerImpl.a0(642793847)
                val modelChanged = composerImpl.h(viewModel)
                var onDismiss = composerImpl.O()
                if (modelChanged || onDismiss == empty) {
                    // Same caching rule as above; this prompt dismiss uses ViewModelCallback kind
                    // 1, while the input dialog below uses kind 0.
                    onDismiss = ViewModelCallback(viewModel, 1)
                    composerImpl.l0(onDismiss)
                }
                Prompts.PromptDialog(onDismiss as Function0<*>, composerImpl, 0)
                composerImpl.p(false)
            } else {
                composerImpl.a0(642921660)
                composerImpl.p(false)
            }

            val choiceState = showChoiceDialog
            if (choiceState.value as Boolean) {
                composerImpl.a0(642990511)
                // The dismiss action captures only the state holder, so it is built once when the
                // slot is empty and never rebuilt on a model change.
                var dismissSlot = composerImpl.O()
                if (dismissSlot == empty) {
                    dismissSlot = StateAction(11, choiceState)
                    composerImpl.l0(dismissSlot)
                }
                val onDismiss = dismissSlot as Function0<*>
                val firstChanged = composerImpl.h(viewModel)
                var firstSlot = composerImpl.O()
                if (firstChanged || firstSlot == empty) {
                    // The two choice callbacks differ only in the kind passed with selection, 2
                    // for the first and 3 for the second.
                    firstSlot = ViewModelAction(viewModel, selection, 2)
                    composerImpl.l0(firstSlot)
                }
                val onFirst = firstSlot as Function0<*>
                val secondChanged = composerImpl.h(viewModel)
                var secondSlot = composerImpl.O()
                if (secondChanged || secondSlot == empty) {
                    secondSlot = ViewModelAction(viewModel, selection, 3)
                    composerImpl.l0(secondSlot)
                }
                MainScreen.ChoiceDialog(onDismiss, onFirst, secondSlot as Function0<*>, composerImpl, 6)
                composerImpl.p(false)
            } else {
                composerImpl.a0(643925564)
                composerImpl.p(false)
            }

            val confirmState = showConfirmDialog
            if (confirmState.value as Boolean) {
                composerImpl.a0(643966887)
                var onDismiss = composerImpl.O()
                if (onDismiss == empty) {
                    onDismiss = StateAction(12, confirmState)
                    composerImpl.l0(onDismiss)
                }
                Dialogs.ConfirmDialog(onDismiss as Function0<*>, composerImpl, 6)
                composerImpl.p(false)
            } else {
                composerImpl.a0(644079324)
                composerImpl.p(false)
            }

            val infoState = showInfoDialog
            if (infoState.value as Boolean) {
                composerImpl.a0(644131838)
                var onDismiss = composerImpl.O()
                if (onDismiss == empty) {
                    onDismiss = StateAction(13, infoState)
                    composerImpl.l0(onDismiss)
                }
                // StateContent receives the same state holder as the dismiss action.
                b0.f.a(
                    onDismiss as Function0<*>,
                    v1.v_2(true, true, false),
                    r0.h_2.d(-1600725453, StateContent(1, infoState), composerImpl),
                    composerImpl,
                    438,
                    0
                )
                composerImpl.p(false)
            } else {
                composerImpl.a0(644621948)
                composerImpl.p(false)
            }

            val settingsState = showSettingsDialog
            if (settingsState.value as Boolean) {
                // Scale is 0.8 when Configuration.orientation equals 2, ORIENTATION_LANDSCAPE, and
                // 1.0 for any other value, portrait or undefined included.
                composerImpl.a0(644742538)
                // Narrower dialog in landscape
                val scale = if ((composerImpl.j(AndroidCompositionLocals_androidKt.a) as Configuration).orientation == 2) 0.8f else fullScale
                var dismissSlot = composerImpl.O()
                if (dismissSlot == empty) {
                    dismissSlot = StateAction(14, settingsState)
                    composerImpl.l0(dismissSlot)
                }
                val onDismiss = dismissSlot as Function0<*>
                val properties = v1.v_2(false, false, false, false, 39)
                b0.f.a(
                    onDismiss,
                    properties,
                    r0.h_2.d(
                        1857446900,
                        SettingsDialogContent(
                            scale,
                            isWide,
                            scope,
                            onSelect,
                            onToggle,
                            onAction,
                            settingsPage,
                            settingsValue,
                            settingsOption,
                            settingsState
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    438,
                    0
                )
                composerImpl.p(false)
            } else {
                composerImpl.a0(647189244)
                composerImpl.p(false)
            }

            val menuOpen = showMenu.value as Boolean
            // The overlay dialog opens when either showMenu or showOverlay is true; only with both
            // false is the empty arm taken, which here comes first.
            if (!menuOpen && !(showOverlay.value as Boolean)) {
                composerImpl.a0(648822076)
                composerImpl.p(false)
            } else {
                composerImpl.a0(647295047)
                var dismissSlot = composerImpl.O()
                if (dismissSlot == empty) {
                    // This dismiss callback captures none of the state holders and is stored once,
                    // when the slot is empty.
                    dismissSlot = B.J0_2(1)
                    composerImpl.l0(dismissSlot)
                }
                val onDismiss = dismissSlot as Function0<*>
                val properties = v1.v_2(false, false, false, false, 36)
                b0.f.a(
                    onDismiss,
                    properties,
                    r0.h_2.d(
                        1020651957,
                        OverlayDialogContent(entries, activity, context, menuState, showMenu, showOverlay, menuSelection),
                        composerImpl
                    ),
                    composerImpl,
                    438,
                    0
                )
                composerImpl.p(false)
            }

            if (viewModel.showInput.value as Boolean) {
                composerImpl.a0(648896941)
                val text = viewModel.inputText.value as String
                val mode = viewModel.inputMode.j()
                val confirmChanged = composerImpl.h(viewModel)
                var confirmSlot = composerImpl.O()
                if (confirmChanged || confirmSlot == empty) {
                    // Confirm takes two arguments; both it and dismiss follow the same rule as
                    // above and are rebuilt on a model change or an empty slot.
                    confirmSlot = B.M0_2(viewModel, 1)
                    composerImpl.l0(confirmSlot)
                }
                val onConfirm = confirmSlot as Function2<*, *, *>
                val dismissChanged = composerImpl.h(viewModel)
                var dismissSlot = composerImpl.O()
                if (dismissChanged || dismissSlot == empty) {
                    dismissSlot = ViewModelCallback(viewModel, 0)
                    composerImpl.l0(dismissSlot)
                }
                InputDialogs.InputDialog(text, mode, true, false, onConfirm, dismissSlot as Function0<*>, composerImpl, 384, 8)
                composerImpl.p(false)
            } else {
                composerImpl.a0(649403388)
                composerImpl.p(false)
            }
            // p(true) pairs with the e0 call made before node setup and comes after every dialog
            // section has run.
            composerImpl.p(true)
        } else {
            composerImpl.U()
        }
        return Unit
    }
}
