/*
 * Every 100 ms, after an initial 100 ms wait, copies the running, listening and host-ready flags
 * of App.connectionManager.remoteInput into three Compose states; a null input reads as false. The
 * loop only stops when its coroutine is cancelled.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

suspend fun pollStatus(
    streamRunningState: androidx.compose.runtime.MutableState<Boolean?>,
    videoListeningState: androidx.compose.runtime.MutableState<Boolean?>,
    hostReadyState: androidx.compose.runtime.MutableState<Boolean?>
) {
    delay(100)
    while (true) {
        val streamInput = App.connectionManager.remoteInput
        val isStreamRunning = streamInput != null && streamInput.running
        streamRunningState.setActive(isStreamRunning)

        val isListening = streamInput != null && streamInput.listening
        videoListeningState.value = isListening

        val isReady = streamInput != null && streamInput.hostReady
        hostReadyState.value = isReady

        delay(100)
    }
}
