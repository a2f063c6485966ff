/*
 * Runs one shell command taken from an intent against an ADB device, then finishes the foreground
 * service. The command comes from the intent's action: either a raw command extra or an am start
 * built from a package and launch point. When the intent also carries a host and port and the
 * command parses as a key code, a socket probe and a ServerApi key event are tried first; only if
 * that fails is the shared ADB client from App.shellExecutor used. Each path ends in
 * service.finish() on the main thread, except a missing command while the service is persistent.
 */
package app.service

import android.content.Intent
import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.misc.ConnectDeviceRequest
import com.malinskiy.adam.request.misc.DisconnectDeviceRequest
import dev.talbera.atvtools.api.ServerApi
import logging.Logger
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest

class ServiceCommandCoroutine(
    private val intent: Intent?,
    private val service: DeviceForegroundService,
) {
    suspend fun run() {
        val repository = App.shellExecutor
        val normalizedEndpoint = intent.normalizeEndpoint()
        val commandText = intent.commandText()

        // With no command there is nothing to run; a persistent service is left running.
        if (commandText == null) {
            Logger.debug()
            if (!DeviceForegroundService.isPersistent(service)) {
                withContext(Dispatchers.Main) {
                    service.finish()
                }
            }
            return
        }

        try {
            val keyCode = service.parseKeyCode(commandText)
            val normalizedValue = normalizedEndpoint
            val endpointByHost = normalizedValue.endpoint
            val savedHost = normalizedValue.host
            val savedPort = normalizedValue.port

            val canDirect = endpointByHost != null
            // The fast path only applies to key-code commands aimed at an explicit host:port;
            // every other command goes straight to ADB.
            val shouldFastPath = canDirect && keyCode != null
            val canConnect = shouldFastPath && endpointByHost != null
            val port = savedPort

            // Try the direct route first when the endpoint answers within 500 ms
            if (canConnect && savedHost != null && keyCode != null) {
                // Any connect failure, including the 500 ms timeout or an unresolvable host,
                // yields false and drops through to ADB.
                val reachable = try {
                    Socket().use {
                        it.connect(InetSocketAddress(savedHost, port), 500)
                    }
                    true
                } catch (e: Exception) {
                    false
                }
                // Both the probe and the API call must succeed; an unsuccessful response or a
                // thrown error counts as false and falls back to ADB.
                if (reachable
                    && withContext(Dispatchers.IO) {
                        runCatching { ServerApi.create(savedHost).sendKeyevent(keyCode).execute().isSuccessful }.getOrDefault(false)
                    }
                ) {
                    withContext(Dispatchers.Main) {
                        service.finish()
                    }
                    return
                }
            }

            // The client must be readied before adbClient is read.
            repository.ensureReady()
            val socketClient = repository.adbClient

            var selectedEndpoint: String? = null
            var shouldPersist = false

            // After connecting, a network device lists with serial host:port, so host tv and port
            // 5555 match serial tv:5555.
            if (endpointByHost != null && savedHost != null) {
                socketClient.execute(ConnectDeviceRequest(savedHost, port))

                val onlineDevices = socketClient.execute(ListDevicesRequest())

                val matchedEndpoint = onlineDevices
                    .firstOrNull { entry ->
                        entry.state == DeviceState.DEVICE &&
                            entry.serial == endpointByHost
                    }?.serial

                // shouldPersist records that the intent's own endpoint was selected.
                if (matchedEndpoint != null) {
                    selectedEndpoint = matchedEndpoint
                    shouldPersist = true
                }
            }

            // Fallback picks the first online non-emulator device; if none is found the command is
            // skipped and the service still finishes.
            if (selectedEndpoint == null) {
                val onlineDevices = socketClient.execute(ListDevicesRequest())

                selectedEndpoint = onlineDevices
                    .firstOrNull { entry ->
                        entry.state == DeviceState.DEVICE &&
                            !entry.serial.startsWith("emulator-")
                    }?.serial
            }

            selectedEndpoint?.let { resolvedEndpoint ->
                socketClient.execute(ShellCommandRequest(commandText), resolvedEndpoint)

                if (shouldPersist && savedHost != null) {
                    // The connection is dropped only when it differs from the repository's stored
                    // host or port, so a connection to that stored endpoint stays open.
                    val shouldPersistEndpoint = savedHost != repository.host ||
                        port != repository.port

                    if (shouldPersistEndpoint) {
                        socketClient.execute(DisconnectDeviceRequest(savedHost, port))
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is not reported; the service is still finished
            withContext(NonCancellable + Dispatchers.Main) {
                service.finish()
            }
            throw e
        } catch (e: Exception) {
            // Ordinary exceptions are only logged; control continues to the final finish below.
            Logger.error()
        } catch (e: Throwable) {
            // Errors that are not Exceptions still finish the service before propagating.
            withContext(Dispatchers.Main) {
                service.finish()
            }
            throw e
        }

        withContext(Dispatchers.Main) {
            service.finish()
        }
    }

    private fun Intent?.normalizeEndpoint(): EndpointTarget {
        val rawHost = this?.getStringExtra("host")
        // A missing port extra or a null intent both give 0.
        val rawPort = this?.getIntExtra("port", 0) ?: 0
        // Host tv and port 5555 give tv:5555; a blank host or a port of 0 gives null.
        val endpoint = if (!rawHost.isNullOrBlank() && rawPort > 0) "$rawHost:$rawPort" else null

        return EndpointTarget(
            endpoint = endpoint,
            host = rawHost,
            port = rawPort,
        )
    }

    /**
     * Unknown actions, a null intent, or a shortcut lacking either extra all give null.
     */
    private fun Intent?.commandText(): String? {
        val intent = this ?: return null
        return when (intent.action) {
            "dev.talbera.atvtools.ACTION_EXECUTE_SHELL_COMMAND" -> intent.getStringExtra("command")
            "dev.talbera.atvtools.ACTION_LAUNCH_APP_FROM_SHORTCUT" -> {
                val packageName = intent.getStringExtra("packageName")
                val launchPoint = intent.getStringExtra("launchPoint")
                if (packageName != null && launchPoint != null) {
                    "am start -n $packageName/$launchPoint"
                } else {
                    null
                }
            }
            else -> null
        }
    }
}

/**
 * Holds the raw host and port from the intent plus the combined endpoint, which is null unless
 * both are usable.
 */
private data class EndpointTarget(
    val endpoint: String?,
    val host: String?,
    val port: Int,
)
