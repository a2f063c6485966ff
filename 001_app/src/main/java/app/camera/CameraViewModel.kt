package app.camera

import android.content.Context
import androidx.lifecycle.ViewModel
import adb.ShellExecutor
import app.core.CameraSource
import dev.talbera.atvtools.App
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.TcpClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private val cameraSourceState = MutableStateFlow(CameraSource.NONE)

/** Which phone camera streams to the TV now (NONE: none). */
val App.Companion.cameraSource: StateFlow<CameraSource> get() = cameraSourceState

/** The one running camera stream, app-wide like [cameraSource]. */
private var running: CameraStream? = null

/** The tools list's camera card: streams the phone's camera to the TV server's command port. */
class CameraViewModel : ViewModel() {
    private val config = MutableStateFlow(StreamConfig())
    val streamConfig: StateFlow<StreamConfig> = config.asStateFlow()
    private var target: String? = null

    /** The TV of [connection] receives the next stream (else the TV the app's command connection is on). */
    fun selectDevice(connection: ShellExecutor) {
        target = connection.host.takeIf { it.isNotEmpty() }
    }

    /** Starts streaming; throws (leaving [cameraSource] NONE) when there is no such camera or the server does not answer. */
    suspend fun startCamera(context: Context, frontCamera: Boolean, withAudio: Boolean) {
        val wanted = StreamConfig(audio = withAudio)
        stopCamera()
        val stream = CameraStream(context.applicationContext, wanted, frontCamera) { if (running === it) stopCamera() }
        running = stream
        try {
            stream.start(target ?: ControlConnection.host, TcpClient.instance?.port ?: ControlConnection.port)
        } catch (e: Exception) {
            if (running === stream) stopCamera() else stream.stop()
            throw e
        }
        if (running !== stream) return
        config.value = wanted
        cameraSourceState.value = if (frontCamera) CameraSource.FRONT else CameraSource.BACK
    }

    /** Stops the running (or starting) stream. */
    fun stopCamera() {
        running?.stop()
        running = null
        cameraSourceState.value = CameraSource.NONE
    }
}
