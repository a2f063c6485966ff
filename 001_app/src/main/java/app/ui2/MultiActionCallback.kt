/*
 * Bundles several small UI callbacks into one no-argument function whose behaviour is picked by
 * kind, with first, second and flag cast to different types in each branch. Branches 0 and 3
 * choose an insets controller by SDK level (35 and up, 30 and up, older) to set system bar
 * appearance. Other branches reset or set Compose state, drive an expandable sheet, forward
 * booleans to callbacks, request text from a remote endpoint for the clipboard, or record the
 * current time. Callers must pass objects whose types match their branch, since a mismatch fails
 * the cast when invoke runs.
 */
package app.ui2

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.datastore.preferences.protobuf.j0_2
import app.actions.findActivity
import app.anim.AnimationSpecs
import app.bridge.NativeCall
import app.bridge.NativeCallFactory
import app.bridge.ResponseModel
import app.dialogs.DecorParent
import app.dispatch2.ResetMarker
import app.dispatch3.CallbackWrapper
import app.insets.InsetsControllerBase
import app.keyboard.SoftKeyboardHelper
import app.ui5.AnimateToEndSuspend
import app.ui5.ExpandableSheetState
import app.ui6.RowEntry
import app.ui7.RemoteViewModel
import dev.talbera.atvtools.App
import kotlinx.coroutines.launch
import ui.focus.InsetsController30
import ui.focus.InsetsController35
import ui.focus.InsetsControllerLegacy
import ui.focus.LongState
import ui.focus.MutableState

/**
 * kind values 0 to 7 select a branch, and any other value falls through to the timestamp branch.
 */
class MultiActionCallback(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val kind: Int
) : Function0<Unit> {
    /**
     * Puts the view first and the window second, and fixes kind to 3, the transparent-bars branch.
     */
    constructor(window: Window, view: View, isLightBars: Boolean) : this(view, window, isLightBars, 3)

    /**
     * Holds the same fields as the primary constructor, with flag moved to the front.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, second, flag, kind)

    override fun invoke() {
        when (kind) {
            0 -> { // update the status bar appearance of the hosting window
                val view = first as View
                // The window comes from a DecorParent parent first, falling back to the activity
                // found from second as a Context; when both give null nothing changes.
                var window: Window? = (view.parent as? DecorParent)?.hostWindow()
                if (window == null) {
                    window = findActivity(second as Context)?.window
                }
                if (window != null) {
                    val keyboard = SoftKeyboardHelper(view)
                    val controller: InsetsControllerBase = if (Build.VERSION.SDK_INT >= 35) InsetsController35(window, keyboard)
                        else if (Build.VERSION.SDK_INT >= 30) InsetsController30(window, keyboard)
                        else InsetsControllerLegacy(window, keyboard)
                    // Passes the negated flag, so flag true turns light status bars off and flag
                    // false turns them on.
                    controller.setLightStatusBars(!flag)
                }
            }
            1 -> {
                (first as MutableState<Any?>).value = ResetMarker()
                // The state is reset with a new ResetMarker before the callback gets the negated
                // flag, for example flag true sends false.
                val next = !flag
                (second as Function1<Boolean, Unit>).invoke(next)
            }
            2 -> {
                val onboardingState = first as ExpandableSheetState
                // With flag false the boolean state is raised before the sheet collapses; with
                // flag true the sheet gets expand change 2 and is then animated to its end with a
                // spring spec in its own scope.
                if (!flag) {
                    (second as MutableState<Boolean>).value = true
                    onboardingState.collapseSheet()
                } else {
                    val spec = AnimationSpecs.spring(0.0f, 400.0f, null, 5)
                    onboardingState.onExpandChange(2)
                    onboardingState.scope.launch(block = AnimateToEndSuspend(onboardingState, spec, null))
                }
            }
            3 -> { // make the system bars transparent and set their appearance
                // A null window skips the whole branch.
                val window = second as Window?
                if (window != null) {
                    j0_2.w(window, false)
                    val view = first as View
                    val keyboard = SoftKeyboardHelper(view)
                    val controller: InsetsControllerBase = if (Build.VERSION.SDK_INT >= 35) InsetsController35(window, keyboard)
                        else if (Build.VERSION.SDK_INT >= 30) InsetsController30(window, keyboard)
                        else InsetsControllerLegacy(window, keyboard)
                    // Status and navigation bars take the same appearance: light only when flag is
                    // false.
                    val next = !flag
                    controller.setLightStatusBars(next)
                    controller.setLightNavigationBars(next)
                    // Bar colours are set to 0, a fully transparent ARGB value, only below SDK 35.
                    if (Build.VERSION.SDK_INT < 35) {
                        window.statusBarColor = 0
                        window.navigationBarColor = 0
                    }
                }
            }
            4 -> {
                // The RowEntry is stored only when flag is false; otherwise the state keeps its
                // value.
                if (!flag) {
                    (second as MutableState<Any?>).value = first as RowEntry
                }
            }
            5 -> {
                // Exactly one callback runs: first with true when flag is set, otherwise second.
                if (flag) {
                    (first as Function1<Boolean, Unit>).invoke(true)
                } else {
                    (second as Function0<Unit>).invoke()
                }
            }
            6 -> { // cancel, or ask the remote side for its text and hand it to the clipboard
                if (!flag) {
                    (first as RemoteViewModel).onCancel()
                } else {
                    val app = App.callFactory
                    // Without a call factory nothing is requested; otherwise a getText call with
                    // no arguments is queued, and its response goes to a CallbackWrapper holding
                    // the clipboard.
                    if (app != null) {
                        val camera = NativeCall<ResponseModel>(app.endpoint, "getText", emptyArray(), ResponseModel::class.java, NativeCallFactory.gson, NativeCallFactory.scope)
                        camera.enqueue(CallbackWrapper(second as ClipboardManager, 27))
                    }
                }
            }
            7 -> {
                val isEditor = flag
                val typeDescriptorState = first as Function1<Boolean, Unit>
                val callbackFn = second as Function1<Boolean, Unit>
                // The two callbacks always get opposite values: flag true gives first false and
                // second true, flag false the reverse.
                if (isEditor) {
                    typeDescriptorState.invoke(false)
                    callbackFn.invoke(true)
                } else {
                    typeDescriptorState.invoke(true)
                    callbackFn.invoke(false)
                }
            }
            else -> { // store the current time
                // first is called with true only when flag is set, but the timestamp in
                // milliseconds is written every time.
                if (flag) {
                    (first as Function1<Boolean, Unit>).invoke(true)
                }
                val now = System.currentTimeMillis()
                (second as LongState).setLongValue(now)
            }
        }
    }
}
