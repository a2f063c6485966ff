/*
 * Android ViewModel that turns UI calls into coroutine launches, handing the work to task
 * functions and tearing down streaming state held in the shared RemoteState object. Dialog state
 * and the selected session come from RemoteState flows, so they outlive any one instance. Start
 * and action requests are gated by pending flags: while a flag is set, a repeat call returns at
 * once. Surfaces flow in through setSurface, which records the latest one and forwards it to the
 * remote service either at once or through a delayed update.
 */
package app.ui7

import android.app.Application
import android.content.Intent
import android.view.Surface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audiostream.MuxerSocketStream
import app.error.GsonHelper
import app.logging.LogHolder
import app.service.ServiceStatus
import app.state.StateFactory
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MirrorViewModel(application: Application) : AndroidViewModel(application) {

    private var session: MuxerSocketStream? = null
    private var cacheFile: File? = null
    /**
     * Pending delayed surface handoff; cancelled and replaced on every setSurface call and cleared
     * by stopStreaming.
     */
    private var surfaceJob: Job? = null
    private var pollJob: Job? = null
    /**
     * Both read RemoteState flows rather than fields of this instance, so the companion setters
     * change what every instance exposes.
     */
    val dialogState = RemoteState.stateFlow.asStateFlow()
    val selectedSession = RemoteState.lastError.asStateFlow()

    private val mutableSelectedSession = MutableStateFlow<AppSettings?>(null)
    val selectedSessionFlow = mutableSelectedSession.asStateFlow()

    /**
     * Created with no replay or buffer: emit suspends until every collector has the value, and a
     * value emitted while nobody collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()
    private val mutableErrors = MutableSharedFlow<UiError>()
    val errors = mutableErrors.asSharedFlow()

    private val mutableCommands = MutableSharedFlow<UiCommand>()
    val commands = mutableCommands.asSharedFlow()

    /**
     * Shared by startMirror and retryStart, so a pending start from either blocks the other.
     */
    private val startPending = MutableStateFlow(false)
    val startPendingFlow: StateFlow<Boolean> = startPending.asStateFlow()
    /**
     * Shared the same way by performAction and selectDisplay.
     */
    private val actionPending = MutableStateFlow(false)
    val actionPendingFlow: StateFlow<Boolean> = actionPending.asStateFlow()
    private val isRestarting = MutableStateFlow(false)

    private val surfaceState = StateFactory.stateOf<Surface?>(null)

    private val sessionTracker = GsonHelper()

    init {
        viewModelScope.launch {
            InitTask(this@MirrorViewModel)
        }
    }

    companion object {
        /**
         * The session is set before the dialog state, so a collector reacting to the dialog state
         * already reads the new session.
         */
        fun openSessionDialog(settings: AppSettings) {
            RemoteState.lastError.value = settings
            RemoteState.stateFlow.value = PathLoader.DIALOG
        }

        fun setSelectedSession(settings: AppSettings) {
            RemoteState.lastError.value = settings
        }
    }

    /**
     * The reset runs on RemoteState.scope, because viewModelScope is cancelled as the ViewModel is
     * cleared and would drop the job.
     */
    override fun onCleared() {
        if (App.serviceStatus.value == ServiceStatus.NEW) {
            RemoteState.scope.launch(Dispatchers.IO) {
                ResetSessionCoroutine(this@MirrorViewModel)
            }
        }
    }


    fun startSession(settings: AppSettings) {
        isRestarting.value = false
        viewModelScope.launch {
            StartSessionTask(this@MirrorViewModel, settings)
        }
    }

    fun stopSession() {
        // Read now, before lastError is nulled below, so RefreshTask gets the session that was
        // selected even if it runs later.
        val device = selectedSession.value
        viewModelScope.launch {
            RefreshTask(device)
        }

        // Teardown order: close the dialog and clear the selection, stop streaming, drop the
        // remote job and client, then ask the foreground service to stop.
        RemoteState.stateFlow.value = PathLoader.CLOSED
        RemoteState.lastError.value = null
        stopStreaming()
        releaseResources()
        stopForegroundService()
    }



    fun checkConnection() {
        viewModelScope.launch {
            LoadStatusTask(this@MirrorViewModel)
        }
    }

    fun performAction() {
        // Checked and set on the caller's thread before the IO launch, so a second tap sees the
        // flag immediately.
        if (actionPending.value) return
        actionPending.value = true
        viewModelScope.launch(Dispatchers.IO) {
            SetAutoRotation(this@MirrorViewModel)
        }
    }

    fun startMirror(firstLaunch: Boolean) {
        if (startPending.value) return
        startPending.value = true
        viewModelScope.launch(Dispatchers.IO) {
            FakePowerSetter(firstLaunch, this@MirrorViewModel)
        }
    }

    fun selectDisplay(display: Int) {
        if (actionPending.value) return
        actionPending.value = true
        viewModelScope.launch(Dispatchers.IO) {
            RotationSetterTask(this@MirrorViewModel, display)
        }
    }

    fun ensureStreaming() {
        // Already streaming: only hand the current surface over
        if (RemoteState.streamJob?.isActive == true) {
            RemoteState.remoteService?.setSurface(surfaceState.value)
            return
        }
        // Lives on RemoteState.scope, so it keeps running past this ViewModel until stopStreaming
        // cancels it.
        RemoteState.streamJob = RemoteState.scope.launch {
            SurfaceCodecLoop(this@MirrorViewModel)
        }
    }

    private fun releaseResources() {
        RemoteState.remoteJob?.cancel()
        RemoteState.remoteJob = null
        RemoteState.adbClient?.close()
        RemoteState.adbClient = null
        viewModelScope.launch(Dispatchers.IO) {
            app.ui7.StopLoggerCoroutine()
        }
    }

    /**
     * Sent through startService, so the running service gets the stop action as a start command.
     */
    private fun stopForegroundService() {
        val context = getApplication<Application>().applicationContext
        val intent = Intent(context, DeviceForegroundService::class.java).apply {
            action = "dev.talbera.atvtools.MIRROR_STOP"
        }
        context.startService(intent)
    }

    /**
     * Same reset as onCleared, but tied to viewModelScope; any other status only logs a warning.
     */
    fun connectNewDevice() {
        if (App.serviceStatus.value == ServiceStatus.NEW) {
            viewModelScope.launch(Dispatchers.IO) {
                ResetSessionCoroutine(this@MirrorViewModel)
            }
        } else {
            LogHolder.logger.warn()
        }
    }

    /**
     * Jobs are cancelled and nulled before the service is released, so a later ensureStreaming
     * finds no active job and launches a fresh loop.
     */
    fun stopStreaming() {
        RemoteState.streamJob?.cancel()
        RemoteState.streamJob = null
        surfaceJob?.cancel()
        surfaceJob = null
        RemoteState.remoteService?.release()
        RemoteState.remoteService = null
    }



    fun retryStart() {
        if (startPending.value) return
        startPending.value = true
        viewModelScope.launch(Dispatchers.IO) {
            PowerToggleCoroutine(this@MirrorViewModel)
        }
    }

    fun setSurface(surface: Surface?) {
        // Stored first so ensureStreaming can reuse it; cancelling the old job means a quick
        // A-then-B sequence leaves only B's update pending.
        surfaceState.value = surface
        surfaceJob?.cancel()
        // A null surface is forwarded at once, skipping the delayed update.
        if (surface == null) {
            RemoteState.remoteService?.setSurface(null)
            return
        }
        surfaceJob = viewModelScope.launch(Dispatchers.IO) {
            DelayedSurfaceUpdate(surface)
        }
    }
}
