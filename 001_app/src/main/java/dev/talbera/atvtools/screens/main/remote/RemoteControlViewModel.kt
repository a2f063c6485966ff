/*
 * Drives a TV remote from the UI: pointer, scroll and cursor-visibility commands go out as
 * newline-terminated text over TcpClient, and key events go through AdbConnection2. A heartbeat
 * started in init probes port 15020 on the ShellExecutor host every five seconds, publishes the
 * result and calls retryConnection on failure. Two settings flows are mirrored into legacyProtocol
 * and mediaActive. These two values then pick the prefix for pointer and scroll commands and the
 * code for visibility commands. All sends run as fire-and-forget coroutines in viewModelScope.
 */
package dev.talbera.atvtools.screens.main.remote

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.adb.AdbConnection2
import adb.ShellExecutor
import dev.talbera.atvtools.settingsRepository
import dev.talbera.atvtools.tcp.TcpClient
import java.io.IOException
import java.net.Socket
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RemoteControlViewModel(application: Application) : AndroidViewModel(application) {

    enum class ScrollDir { VERTICAL, HORIZONTAL }

    private val _connectionAvailable = MutableStateFlow(false)
    /**
     * Written by both the heartbeat and retryConnection, so whichever finishes last decides the
     * shown state.
     */
    val connectionAvailable: StateFlow<Boolean> = _connectionAvailable.asStateFlow()

    private val _reconnecting = MutableStateFlow(false)
    /**
     * True only while a retryConnection coroutine is between its start and its final probe.
     */
    val reconnecting: StateFlow<Boolean> = _reconnecting.asStateFlow()

    // Selects the command prefix: "6" when set, "5" otherwise
    private val _legacyProtocol = MutableStateFlow(false)
    val legacyProtocol: StateFlow<Boolean> = _legacyProtocol.asStateFlow()

    // Prefix used in pointer/scroll commands
    fun protocolPrefix(): String = if (_legacyProtocol.value) "6" else "5"

    private val _mediaActive = MutableStateFlow(false)
    /**
     * Mirrors settingsRepository.mediaActiveFlow; sendVisibilityCommand reads it to choose between
     * 72 and 73.
     */
    val mediaActiveState = _mediaActive
    private val autoRetry = true
    private var connectionJob: Job? = null
    private val cursorPosition = mutableStateOf(Offset(0L))

    init {
        // Heartbeat — checks port 15020 every 5s and retries the connection when it is unreachable.
        viewModelScope.launch(Dispatchers.IO) {
            // Runs until viewModelScope is cancelled, which delay observes.
            while (true) {
                val isAvailable = try {
                    Socket(ShellExecutor.instance.host, 15020).use { true }
                } catch (e: IOException) { false }

                // retryConnection launches its own coroutine, so this loop does not wait for it
                // and still publishes its own probe result below.
                if (autoRetry && !isAvailable) retryConnection()

                withContext(Dispatchers.Main) {
                    _connectionAvailable.value = isAvailable
                }

                delay(5000L)
            }
        }

        viewModelScope.launch  {
            settingsRepository.legacyProtocolFlow.collect {
                _legacyProtocol.value = it
            }
        }

        viewModelScope.launch  {
            settingsRepository.mediaActiveFlow().collect {
                _mediaActive.value = it
            }
        }
    }

    /**
     * The sign of distance picks the direction and its magnitude goes into scroll; for example,
     * -12.5 vertical gives x2=0.0, y2=-100.0, scroll=12.5, and 0 takes the negative branch.
     */
    fun sendScroll(distance: Float, dir: ScrollDir = ScrollDir.VERTICAL) {
        val scrollValue = abs(distance)
        val x2: Float
        val y2: Float
        when (dir) {
            ScrollDir.VERTICAL   -> { x2 = 0.0f; y2 = if (distance > 0) 100.0f else -100.0f }
            ScrollDir.HORIZONTAL -> { x2 = if (distance > 0) 100.0f else -100.0f; y2 = 0.0f }
        }
        // action=3: scroll
        sendCommand("${protocolPrefix()}&x=0&y=0&x2=$x2&y2=$y2&action=3&scroll=$scrollValue&button=0&id=0\n")
    }

    /**
     * Returns at once; callers learn of success only by polling TcpClient.instance, as
     * enqueueCursorVisible does.
     */
    fun startConnection(ip: String, port: Int = TcpClient.PORT) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                TcpClient.connect("$ip:$port")
            } catch (e: Exception) {
                // Connection failures are ignored
            }
        }
    }

    /**
     * When TcpClient.instance is null or closed, send is skipped without an error; exceptions
     * thrown by send are logged, not rethrown.
     */
    fun sendCommand(command: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val client = TcpClient.instance?.takeIf { !it.isClosed }
                client?.send(command)
                logInfo("Command sent: $command")
            } catch (e: Exception) {
                logError("Failed to send: %s", e.message)
            }
        }
    }

    /**
     * Hiding always sends 70. Showing sends 71 with the non-legacy protocol, 72 with legacy and no
     * active media, and 73 with legacy and active media.
     */
    fun sendVisibilityCommand(visible: Boolean) {
        sendCommand(
            when {
                !visible -> "70\n"
                !_legacyProtocol.value -> "71\n"
                !_mediaActive.value -> "72\n"
                else -> "73\n"
            }
        )
    }

    /**
     * After the initial 100ms it either sends at once or starts a connection and polls, so the
     * command waits about 2.1s at most before being dropped.
     */
    fun enqueueCursorVisible(visible: Boolean) {
        viewModelScope.launch {
            delay(100L)
            val client = TcpClient.instance?.takeIf { !it.isClosed }
            if (client != null && client.isConnected) {
                sendVisibilityCommand(visible)
                return@launch
            }
            startConnection(ShellExecutor.instance.host)
            // Wait up to 10 * 200ms for the connection before sending
            repeat(10) {
                delay(200L)
                val connected = TcpClient.instance?.takeIf { !it.isClosed }
                if (connected != null && connected.isConnected) {
                    sendVisibilityCommand(visible)
                    return@launch
                }
            }
        }
    }

    /**
     * 67 is Android's KEYCODE_DEL; the action value is passed through unchanged.
     */
    fun sendDelete() {
        viewModelScope.launch {
            AdbConnection2.sendKeyEvent(67, 2)
        }
    }

    fun handleKeyEvent(keyCode : Int, action : Int) {
        viewModelScope.launch {
            AdbConnection2.sendKeyEvent(keyCode, action)
        }
    }

    /**
     * Asks ShellExecutor to connect, waits one second, then repeats the heartbeat's port 15020
     * probe and publishes the result.
     */
    private fun retryConnection() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                _reconnecting.value = true
            }
            ShellExecutor.instance.connect()
            delay(1000L)
            val ok = try {
                Socket(ShellExecutor.instance.host, 15020).use { true }
            } catch (e: IOException) { false }
            withContext(Dispatchers.Main) {
                _connectionAvailable.value = ok
                _reconnecting.value = false
            }
        }
    }

    /**
     * Both log helpers tag their message with ConnectVM before writing it.
     */
    private fun logInfo(message: String) {
        val log = Timber.Forest
        log.tag("ConnectVM")
        log.d(message)
    }

    private fun logError(format: String, arg: String?) {
        val log = Timber.Forest
        log.tag("ConnectVM")
        log.e(format, arg)
    }
}
