/*
 * Packs several small callbacks into one function object: kind picks the branch, and target is
 * cast to whatever that branch needs. Kind 0 adjusts the system bars of the view's Activity
 * window, and the other kinds emit an event, report progress, request focus or run a callback,
 * each gated by flag.
 */
package app.ui8

import app.focus.FocusRequesterHolder
import ui.focus.InsetsController30
import ui.focus.InsetsController35
import ui.focus.InsetsControllerLegacy
import app.keyboard.SoftKeyboardController
import app.progress.Progress
import app.state.EventSource
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.datastore.preferences.protobuf.j0_2

// Several small callbacks share this class; kind selects which one runs.
internal class EdgeToEdgeAction(
    private val flag: Boolean,
    private val target: Any?,
    private val kind: Int,
) : () -> Any {

    /**
     * This constructor fixes kind to 0, pairing a View target with the window-bars branch.
     */
    constructor(view: View, flag: Boolean) : this(flag, view, 0)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val view = target as View
                // A context that is not an Activity skips all bar changes and still returns Unit.
                if (view.context is Activity) {
                    val window = (view.context as Activity).window
                    j0_2.w(window, false)
                    val keyboard = SoftKeyboardController(view)
                    val sdk = Build.VERSION.SDK_INT
                    // Example: SDK 33 selects InsetsController30 and SDK 29 selects
                    // InsetsControllerLegacy.
                    val controller = if (sdk >= 35) {
                        InsetsController35(window, keyboard)
                    } else if (sdk >= 30) {
                        InsetsController30(window, keyboard)
                    } else {
                        InsetsControllerLegacy(window, keyboard)
                    }
                    // flag set means dark bars content is not wanted, so light appearance is its inverse.
                    val lightBars = !flag
                    controller.setLightStatusBars(lightBars)
                    controller.setLightNavigationBars(lightBars)
                }
                return Unit
            }
            1 -> {
                // Nothing is emitted when flag is false or eventFlow returns null; tryEmit does
                // not suspend and its result is ignored.
                if (flag) {
                    (target as EventSource).eventFlow()?.tryEmit(Unit)
                }
                return Unit
            }
            // Returns a Boolean rather than Unit: true if flag is set, otherwise whether the
            // fraction exceeds 0.5, so 0.5 gives false and 0.6 true.
            2 -> return flag || (target as Progress).animation.fraction() > 0.5f
            3 -> {
                if (flag) {
                    FocusRequesterHolder.requestFocus(target as FocusRequesterHolder)
                }
                return Unit
            }
            else -> {
                // Unlike kinds 1 and 3, this runs the callback when flag is false; a null target
                // does nothing, and every kind above 3 lands here.
                if (!flag) {
                    @Suppress("UNCHECKED_CAST")
                    (target as (() -> Any?)?)?.invoke()
                }
                return Unit
            }
        }
    }
}
