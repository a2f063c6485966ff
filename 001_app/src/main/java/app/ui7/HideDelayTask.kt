/*
 * Cancels the owner's job, then either waits out a 150 ms minimum and clears isLoading, or calls
 * onDismiss when not loading. The two paths pass different second arguments to ensureTimerActive,
 * and both reset uiState to LoadState.None.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

class HideDelayTask(val owner: ScreenshotViewModel) {
    suspend fun hide() {
        owner.job?.cancel()
        if (owner.isLoading.value) {
            // Wait until at least 150 ms have passed since lastTime
            val remainingMillis = 150 - (System.currentTimeMillis() - owner.lastTime)
            if (remainingMillis > 0L) {
                delay(remainingMillis)
            }
            val remoteInput = App.instance.remoteInput
            if (remoteInput != null) {
                remoteInput.ensureTimerActive(owner.currentState().keyCode, 1)
            }
            owner.isLoading.value = false
        } else {
            owner.onDismiss()
            val remoteInput = App.instance.remoteInput
            if (remoteInput != null) {
                remoteInput.ensureTimerActive(owner.currentState().keyCode, 2)
            }
        }
        owner.uiState.value = LoadState.None
    }
}
