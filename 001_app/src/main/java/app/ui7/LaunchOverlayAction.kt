/*
 * Wraps an overlay presentation in a fire-and-forget coroutine. Each call starts a new job in the
 * supplied scope, which builds an overlayShower from the stored window, view and state arguments
 * and runs it.
 */
package app.ui7

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOverlayAction(
    private val scope: CoroutineScope,
    private val cancelable: Boolean,
    private val owner: MirrorViewModel,
    private val dimAmount: Float,
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val windowManager: WindowManager,
    private val layoutParams: WindowManager.LayoutParams,
    private val overlayView: View,
) {
    /**
     * Returns the launched Job, so callers can cancel the work. Repeated calls start separate jobs
     * and do not check for one already running.
     */
    operator fun invoke() = scope.launch {
        overlayShower(
            cancelable = cancelable,
            owner = owner,
            dimAmount = dimAmount,
            context = context,
            visibleState = visibleState,
            busyState = busyState,
            windowManager = windowManager,
            layoutParams = layoutParams,
            overlayView = overlayView,
        ).invoke()
    }
}
