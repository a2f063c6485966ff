/*
 * Connects to a device over ADB once the app has been up for three seconds. For Wi-Fi devices it
 * probes the TCP port each second, adopting any new port the model's device list reports for the
 * same IP, until the port answers or the model reports disconnected. A successful connect streams
 * channel updates into DeviceStateCollector, which shares the port and address refs; a failed
 * connect passes the device and port to ApplyDeviceState on the main thread.
 */
package app.ui4

import adb.ChannelCollector
import androidx.lifecycle.viewModelScope
import collectors.DeviceStateCollector
import dev.talbera.atvtools.App
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

private suspend fun DeviceConnector(
    model: PairingViewModel,
    device: DeviceInfo
) {
    // Wait until at least three seconds have passed since the app started
    val elapsed = System.currentTimeMillis() - App.startTimeMillis
    if (elapsed < 3000L) delay(3000L - elapsed)
    model.deviceInfo.value = device
    val port = Ref.IntRef()
    port.element = device.port
    val address = Ref.ObjectRef<String>()
    address.element = device.ip + ":" + port.element
    val host = device.ip
    if (device.isWifi) {
        // Opens and closes a plain TCP socket with a one-second timeout; any IOException counts as
        // unreachable.
        fun canConnect(host: String, port: Int): Boolean = try {
            Socket().use { it.connect(InetSocketAddress(host, port), 1000) }
            true
        } catch (e: IOException) { false }

        if (!canConnect(host, port.element)) PairingViewModel.startConnectDiscovery(model)

        while (!canConnect(host, port.element) && (model.isConnected())) {
            val updated = model.devices.firstOrNull { it.ip == host && it.isWifi }
            if (updated != null && updated.port != port.element) {
                port.element = updated.port
                address.element = host + ":" + updated.port
            }

            delay(1000)
        }
    }

    val ok = App.adbManager.connectAddress(address.element, false, true)
    if (ok) {
        ChannelCollector(App.adbManager, model.viewModelScope)
            .catch { InputMethodSwitchTask(model) }
            .collect(DeviceStateCollector(address, model, device, port, 1))
    } else {
        withContext(Dispatchers.Main) {
            ApplyDeviceState(device, port, model)
        }
    }
}
