/*
 * Builds an audio client from the shell host and the request's codec, channels and volume, stores
 * it in RemoteState and runs it. A StreamException2 emits its message, or a fallback text, then
 * releases resources and launches the error effect. In every case, finally stops whichever client
 * RemoteState holds at that point and then clears it.
 */
package app.ui7

import androidx.lifecycle.viewModelScope
import app.audiostream.AudioStreamClient
import app.audiostream.StreamException2
import dev.talbera.atvtools.App
import kotlinx.coroutines.launch

/**
 * Launches the audio stream in a coroutine context.
 */
class StreamLaunchCoroutine(
    val request: TouchscreenSettings,
    val viewModel: MirrorViewModel,
) {
    suspend fun run() {
        try {
            val shell = App.adbShell
            val client = AudioStreamClient(
                shell.host,
                request.audioCodec,
                request.audioChannels,
            )
            client.volume = request.audioVolume
            RemoteState.adbClient = client
            client.run()
        } catch (e: StreamException2) {
            val msg = e.message ?: "Audio unknown error."
            viewModel.errorMessages.emit(msg)
            viewModel.releaseResources()
            viewModel.viewModelScope.launch(block = EffectTypeException(viewModel))
        } catch (e: Exception) {
        } finally {
            val client = RemoteState.adbClient
            if (client != null) {
                client.stop()
            }
            RemoteState.adbClient = null
        }
    }
}
