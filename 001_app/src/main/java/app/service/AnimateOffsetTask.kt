/*
 * Installs onFinished as the service's stop action, then runs an offset step toward 0f on the
 * animatable only while visibleState holds false.
 */
package app.service

import app.ui.DelegatingAction
import dev.talbera.atvtools.DeviceForegroundService

internal class AnimateOffsetTask(
        private val service: DeviceForegroundService,
        private val animatable: t.c_2,
        private val onFinished: () -> Boolean,
        private val visibleState: i0.b0_2<Boolean>
) {
    suspend fun run() {
        // This is set before the visibility check, so the stop action is replaced even when no
        // offset step runs.
        service.onStopAction = DelegatingAction(onFinished, 14)
        if (!visibleState.value) {
            val f = 0.0f
            val animationSpec = t.d_2.u(300, 6, null)
            t.c_2.b(animatable, f, animationSpec)
        }
    }
}
