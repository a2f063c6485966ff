/*
 * Connects to a device through the app's connection manager, first waiting, for a Wi-Fi target,
 * until its port accepts a TCP connection and following port changes that discovery reports. On
 * success it collects the manager's connection flow: Connected saves the device, IME and volume
 * events go into view-model state, and Disconnected clears the flags. A failed connect and the
 * Error event take the same fallback. Waiting stops as soon as connecting becomes false.
 */
package dev.talbera.atvtools.screens.connect

import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.App
import dev.talbera.atvtools.screens.connect.ConnectViewModel.Companion.PORT_TV_PAIRING
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Probes a TCP port with a one-second connect timeout; any IOException, a timeout included, counts
 * as unreachable, and the socket is closed in both cases.
 */
private fun isAvailable(
    host: String,
    port: Int,
): Boolean =
    try {
        val socket = Socket()
        socket.use { it.connect(InetSocketAddress(host, port), 1000) }
        true
    } catch (e: IOException) {
        false
    }

suspend fun ConnectViewModel.connectCoroutine(deviceInfo: DeviceInfo) {
    currentDevice.value = deviceInfo
    val host = deviceInfo.ip
    var port = deviceInfo.port
    var address = "$host:$port"
    if (deviceInfo.isWifi) {
        // Discovery starts only when the first probe fails, so it can update devices while the
        // loop below polls.
        if (!isAvailable(host, port)) {
            startDiscovery()
        }
        // Wait for the device to become reachable, following port changes reported by discovery
        while (!isAvailable(host, port) && connecting.value) {
            // Takes the first Wi-Fi entry with the same IP; e.g. if port 5555 stays closed and
            // discovery lists the host at 37000, the next probe uses 37000.
            val suggestedPort =
                devices
                    .firstOrNull {
                        it.ip == host && it.isWifi
                    }?.port
            if (suggestedPort != null && suggestedPort != port) {
                port = suggestedPort
                address = "$host:$port"
            }
            // An unreachable round takes up to about two seconds: the one-second probe timeout
            // plus this one-second delay.
            kotlinx.coroutines.delay(1000)
        }
    }
    // The address carries any port picked up in the wait loop.
    if (App.adbManager.connectAddress(address)) {
        App.adbManager
            .connectionFlow(viewModelScope)
            .catch { emit(ChannelEvent.Error) }
            .collect { event ->
                when (event) {
                    ChannelEvent.Connected -> {
                        // Saves the port that actually connected, which may differ from the port
                        // stored in deviceInfo.
                        SavedDevices.saveDevice(deviceInfo.copy(port = port))
                        // Pinging runs in its own IO coroutine so collection of later events is
                        // not held up.
                        viewModelScope.launch(Dispatchers.IO) { pingDevice(deviceInfo, kotlin.jvm.internal.Ref.IntRef().apply { element = port }, com.malinskiy.adam.request.device.Device(address, com.malinskiy.adam.request.device.DeviceState.DEVICE)) }
                        connecting.value = false
                        connected.value = true
                    }

                    ChannelEvent.Disconnected -> {
                        setConnecting(false)
                        connected.value = false
                    }

                    is ChannelEvent.ImeEvent ->
                        viewModelScope.launch {
                            ime.value = event.imeContent
                        }

                    is ChannelEvent.VolumeChanged ->
                        viewModelScope.launch {
                            // Volume is clamped before it reaches state; e.g. 130 becomes 100 and
                            // -5 becomes 0.
                            volumeLevel.intValue = event.volumeInfo.volumeLevel.coerceIn(0, 100)
                        }

                    // A failure on PORT_TV_PAIRING only shows a message; any other port falls back
                    // to PORT_TV_PAIRING and pairs, so the fallback happens at most once. As below,
                    // the message and pairing start run on the main dispatcher.
                    ChannelEvent.Error -> withContext(Dispatchers.Main) {
                        if (port == PORT_TV_PAIRING) {
                            showMessage(
                                title = "Warning",
                                message = "Failed to connect device $address",
                                isError = true,
                            )
                        } else {
                            port = PORT_TV_PAIRING
                            address = "$host:$port"
                            setDeviceAddress(address)
                            pair()
                        }
                        setConnecting(false)
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
    } else {
        // Same fallback as the Error event, taken here when connectAddress itself fails;
        // connecting is cleared after pairing starts.
        withContext(Dispatchers.Main) {
            if (port == PORT_TV_PAIRING) {
                showMessage(
                    title = "Warning",
                    message = "Failed to connect device $address",
                    isError = true,
                )
            } else {
                port = PORT_TV_PAIRING
                address = "$host:$port"
                setDeviceAddress(address)
                pair()
            }
            setConnecting(false)
        }
    }
}
