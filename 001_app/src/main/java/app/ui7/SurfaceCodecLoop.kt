/*
 * Keeps a video stream running for the view model's current Surface. It may first wait up to 5 s
 * for a first state, then loops while the coroutine is active. Each pass polls every 500 ms until
 * a Surface exists, then connects a new VideoSocketClient, published through
 * RemoteState.remoteService, and releases and clears that reference afterwards. A StreamException
 * is reported to lastError, stops streaming and launches RetryReconnect. Each attempt is followed
 * by a 1 s pause.
 */
package app.ui7

import android.view.Surface
import androidx.lifecycle.viewModelScope
import app.audiostream.StreamException
import app.audiostream.VideoSocketClient
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class SurfaceCodecLoop(
    private val viewModel: MirrorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The first-state wait is skipped while restarting.
        if (!this.viewModel.isRestarting.value) {
            try {
                // A timeout throws TimeoutCancellationException, which the catch below absorbs.
                withTimeout(5000L, AwaitFirstStateCoroutine(this.viewModel))
            } catch (e: Exception) {
                // Continue even if the wait fails or times out
            }
        }
        while (coroutineScope.isActive) {
            val value: Surface? = this.viewModel.surfaceState.value
            if (value == null) {
                delay(500L)
                continue
            }
            try {
                val client = VideoSocketClient(App.instance.clientConfig)
                // The client is published before connect, so RemoteState holds it while it is
                // connecting. The finally block clears it.
                RemoteState.remoteService = client
                client.connect(value)
            } catch (e2: StreamException) {
                val lastError = this.viewModel.lastError
                lastError.emit(e2.message ?: "Codec unknown error.")
                this.viewModel.stopStreaming()
                this.viewModel.viewModelScope.launch(block = RetryReconnect(this.viewModel))
            } catch (e3: Exception) {
            } finally {
                val remoteService = RemoteState.remoteService
                if (remoteService != null) {
                    // This runs after a successful connect and after a failed one alike.
                    remoteService.release()
                }
                RemoteState.remoteService = null
            }
            if (coroutineScope.isActive) {
                delay(1000L)
            }
        }
    }
}
