/*
 * Drives a screen-mirroring session from one view model. It copies device info updates into a
 * state flow, starts and stops a video TCP client and hands it the rendering surface, and sends
 * media settings over the shared control connection, then optionally starts an audio stream. It
 * also sends power and rotation commands. Callbacks from the video client are re-emitted as events
 * into shared flows for the UI. The clients and their jobs are mutable fields shared between
 * methods: startVideoStream creates the video client that updateSurface later feeds, and onCleared
 * stops both streams.
 */
package dev.talbera.atvtools.screens.main.remote

import android.app.Application
import android.view.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui7.TouchscreenSettings
import com.google.gson.Gson
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData
import dev.talbera.atvtools.tcp.AudioStreamClient
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.VideoTcpClient
import dev.talbera.atvtools.tcp.deviceInfoUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenMirrorViewModel(application: Application) : AndroidViewModel(application) {

    /* --- Device info --*/
    private val deviceInfo = MutableStateFlow<DeviceInfoData?>(null)
    val deviceInfoFlow = deviceInfo.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest overwrites the state with each update. applyMediaSettings reads its
            // sdk field, so until the first value arrives sdk is null and the full audio command
            // is built.
            App.deviceInfoUpdates.collectLatest { newState -> deviceInfo.value = newState }
        }
    }

    /**
     * These flows have no replay or buffer: an event emitted while nothing collects is dropped,
     * and emit suspends until every current collector has taken it.
     */
    private val _mirrorEvents = MutableSharedFlow<VideoEvents>()
    val mirrorEventsFlow = _mirrorEvents.asSharedFlow()

    private val _commandEvents = MutableSharedFlow<CommandEvents>()
    val commandEventsFlow = _commandEvents.asSharedFlow()

    private val _errorEvents = MutableSharedFlow<StatusErrors>()
    val errorEventsFlow = _errorEvents.asSharedFlow()

    /** True while a power command is in progress */
    private val _powerState = MutableStateFlow(false)
    val powerStateFlow = _powerState.asStateFlow()

    /** True while a rotation command is in progress */
    private val _rotationState = MutableStateFlow(false)
    val rotationStateFlow = _rotationState.asStateFlow()

    /** Becomes true once the media settings have been applied */
    val mediaSettingsApplied = MutableStateFlow(false)

    /** Stores the current Surface for video rendering */
    val surfaceState = mutableStateOf<Surface?>(null)

    /** Persistent TCP connection for video streaming */
    private var mirrorClient: VideoTcpClient? = null

    /** Coroutine job for video stream connection */
    private var videoJob: Job? = null

    /** Coroutine job for surface updates */
    private var surfaceJob: Job? = null

    /** Audio stream client */
    private var audioStream: AudioStreamClient? = null
    private var audioJob: Job? = null

    /**
     * Starts the video stream in a coroutine and connects to the video server
     */
    fun startVideoStream() {
        // Repeated calls do nothing while a connection job is still running. Once that job
        // completes, a new call builds a fresh client.
        if (videoJob?.isActive == true) return
        videoJob = viewModelScope.launch {
            // Attempt connection to the stream server (blocking call in IO context)
            mirrorClient = VideoTcpClient(
                onEvent = { event -> viewModelScope.launch { _mirrorEvents.emit(event) } },
                onStatusChange = { msg -> viewModelScope.launch { _commandEvents.emit(msg) } },
                onStatusError = { msg -> viewModelScope.launch { _errorEvents.emit(msg) } },
            )
            // The IO block uses this local copy, so it still reaches the client built here if
            // stopVideoStream nulls the field in the meantime.
            val client = mirrorClient
            // The surface hand-off below happens only after the client's own startVideoStream
            // returns.
            withContext(Dispatchers.IO) { client?.startVideoStream()  }

            // If surface is already available, start decoding
            surfaceState.value?.let { surface ->
                surfaceJob?.cancel()
                surfaceJob = viewModelScope.launch {
                    surfaceJob?.cancel()
                    surfaceJob = viewModelScope.launch(Dispatchers.IO) {
                        // This passes the surface that was present when the stream started. A
                        // later updateSurface call cancels surfaceJob and hands over its own
                        // surface.
                        mirrorClient?.refreshSurface(surface)
                    }
                }
            }
        }
    }

    /**
     * Updates the rendering surface, or detaches it when null
     */
    fun updateSurface(surface: Surface?) {
        // The surface is stored before anything else, so a stream started later picks it up in
        // startVideoStream.
        surfaceState.value = surface
        surfaceJob?.cancel()
        // Detaching runs on the calling thread before returning, whereas attaching a new surface
        // is moved to an IO coroutine.
        if (surface == null) {
            mirrorClient?.refreshSurface(null)
            return
        }
        surfaceJob = viewModelScope.launch(Dispatchers.IO) {
            mirrorClient?.refreshSurface(surface)
        }
    }

    /**
     * Cancels the video stream and releases resources
     */
    fun stopVideoStream() {
        // Both jobs are cancelled before the client is destroyed. The field is then nulled, so
        // updateSurface calls after a stop reach no client.
        videoJob?.cancel()
        videoJob = null
        surfaceJob?.cancel()
        surfaceJob = null
        mirrorClient?.destroy()
        mirrorClient = null
    }

    override fun onCleared() {
        // Both streams are stopped when the view model is cleared.
        stopVideoStream()
        stopAudioStream()
    }

    /* --------------------------------------------------------------------- */
    /*  Media settings                                                       */
    /* --------------------------------------------------------------------- */

    fun applyMediaSettings(settings: TouchscreenSettings) {
        // This is reset first so observers can wait for the new settings round to finish.
        mediaSettingsApplied.value = false
        viewModelScope.launch {
            // A null sdk, meaning no device info has arrived yet, skips both API checks and takes
            // the full path.
            val sdk = deviceInfo.value?.sdk
            // Devices below API 30 only get the video settings
            if (sdk != null && sdk < 30) {
                // The command is "9" followed by key=value pairs joined by "&" and ended by a
                // newline. For example, a bitrate of 8000000 and a max size of 1920 give
                // "9videobitrate=8000000&maxsize=1920&…".
                val command = "9" + "videobitrate=${settings.videoBitrate}&" +
                        "maxsize=${settings.maxSize}&" +
                        "maxfps=${settings.maxFps}&" +
                        "videocodec=${settings.videoCodec}&" +
                        "keepscreenon=${if (settings.keepScreenOn) 1 else 0}&" +
                        "clipboardautosync=${if (settings.clipboardAutosync) 1 else 0}" + "\n"
                withContext(Dispatchers.IO) {
                    runCatching {
                        // The command is sent only if an instance exists and is not closed.
                        // runCatching swallows any failure, so mediaSettingsApplied still becomes
                        // true when nothing was sent.
                        ControlConnection.instance?.takeUnless { it.closed }?.send(command)
                    }
                }
                mediaSettingsApplied.value = true
                return@launch
            }
            // A running audio stream is stopped, so the restart below uses the new settings.
            if (audioJob?.isActive == true) {
                stopAudioStream()
            }
            var audioDuplicate = if (settings.audioDuplicate) 1 else 0
            var audioSource = settings.audioSource
            // Below API 33 duplication and playback capture fall back to output
            if (sdk != null && sdk < 33) {
                if (audioDuplicate != 0) {
                    audioSource = "output"
                    audioDuplicate = 0
                }
                if (audioSource == "playback") {
                    audioSource = "output"
                }
            }
            val command = StringBuilder("9").append("videobitrate=${settings.videoBitrate}&")
                .append("maxsize=${settings.maxSize}&")
                .append("maxfps=${settings.maxFps}&")
                .append("videocodec=${settings.videoCodec}&")
                .append("audiobitrate=${settings.audioBitrate}&")
                .append("audiocodec=${settings.audioCodec}&")
                .append("audiodup=$audioDuplicate&")
                .append("audiosource=" + (if (audioDuplicate == 0) audioSource else "playback") + "&")
                .append("keepscreenon=${if (settings.keepScreenOn) 1 else 0}&")
                .append("clipboardautosync=${if (settings.clipboardAutosync) 1 else 0}")
                .append("\n")
                .toString()
            withContext(Dispatchers.IO) {
                runCatching {
                    ControlConnection.instance?.takeUnless { it.closed }?.send(command)
                }
            }
            if (settings.audioEnabled) {
                // The audio client is opened only 300 ms after the settings command has been sent.
                delay(300)
                startAudioStream(settings)
            }
            mediaSettingsApplied.value = true
        }
    }

    /* --------------------------------------------------------------------- */
    /*  Audio streaming                                                      */
    /* --------------------------------------------------------------------- */

    private fun startAudioStream(settings: TouchscreenSettings) {
        // This guard returns early while an audio job is still active.
        if (audioJob?.isActive == true) return
        audioJob = viewModelScope.launch {
            // A new client is built on each start from the settings passed in. It is kept in the
            // field so stopAudioStream can close it.
            audioStream = AudioStreamClient(settings)
            withContext(Dispatchers.IO) { audioStream?.start() }
        }
    }

    fun stopAudioStream() {
        audioJob?.cancel()
        audioJob = null
        audioStream?.close()
        audioStream = null
        // This runs in its own scope, independent of viewModelScope, so it is not cancelled with
        // the view model when called from onCleared.
        CoroutineScope(Dispatchers.IO).launch { ControlConnection.instance?.stopAudio() }
    }

    /* --------------------------------------------------------------------*/
    // JSON serializer
    private val gson = Gson()

    /* --------------------------------------------------------------------*/
    /* Fake power toggle */
    fun setFakePower(power: Boolean) {
        // _powerState is a busy flag shared with toggleRealPower, and a call made while either
        // power command runs is dropped.
        if (_powerState.value) return
        _powerState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is cleared whether the command succeeds, throws or finds no connection.
            runCatching { ControlConnection.instance?.setFakePower(power) }
            _powerState.value = false
        }
    }

    /* --------------------------------------------------------------------*/
    /* Real power toggle */
    fun toggleRealPower() {
        // This uses the same busy flag as setFakePower, so only one power command runs at a time.
        if (_powerState.value) return
        _powerState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { ControlConnection.instance?.toggleRealPower() }
            _powerState.value = false
        }
    }

    /* --------------------------------------------------------------------*/
    /* Set remote rotation */
    fun setRemoteRotation(angle: Int) {
        if (_rotationState.value) return
        _rotationState.value = true
        viewModelScope.launch (Dispatchers.IO){
            runCatching { ControlConnection.instance?.setRotation(angle) }
            // The flag stays set for 500 ms after the command, so repeated rotation requests in
            // that window are dropped.
            delay(500)
            _rotationState.value = false
        }
    }
}
