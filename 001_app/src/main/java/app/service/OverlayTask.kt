package app.service

import android.view.View
import dev.talbera.atvtools.DeviceForegroundService

/**
 * The service's main-thread steps, by [step]: 0 focuses the mini player, 1 ends the shown overlay
 * toast and shows the next, 7 is the back fallback (collapses the remote), 8 removes the floating
 * button.
 */
class OverlayTask(private val service: DeviceForegroundService, private val step: Int) : Runnable {
    override fun run() {
        when (step) {
            0 -> service.miniPlayerView?.requestFocus(View.FOCUS_DOWN)
            1 -> {
                service.overlayToastView?.let { runCatching { service.windowManager?.removeViewImmediate(it) } }
                service.overlayToastView = null
                service.toastShowing = false
                service.showNextToast()
            }
            7 -> service.collapseRemote()
            8 -> {
                service.floatingButtonView?.let { runCatching { service.windowManager?.removeViewImmediate(it) } }
                service.floatingButtonView = null
                service.floatingButtonParams = null
                service.compactFlow.value = false
                service.controlsVisibleFlow.value = false
            }
        }
    }
}

/** Ends a widget or shortcut command: the service stops unless it runs persistently. */
fun DeviceForegroundService.finish() {
    if (!persistent) stopAndCleanUp()
}
