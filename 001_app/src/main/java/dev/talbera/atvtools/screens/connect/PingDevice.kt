package dev.talbera.atvtools.screens.connect

import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

suspend fun ConnectViewModel.pingDevice(
    deviceInfo: DeviceInfo,
    port: Ref.IntRef,
    adbDevice: com.malinskiy.adam.request.device.b_2
) {
    // The saved device takes its port from the shared ref, not from deviceInfo.
    Repositories.settings.saveDevice(deviceInfo.copy(port = port.element))
    val isConnected = Repositories.settings.connectionFlow().first()
    if (!isConnected){
        // Stop a stale server process on the device before reconnecting
        runCatching {
            val shell = App.adb.getClient()
            shell?.d(
                com.malinskiy.adam.request.shell.v1.b_2("pkill -f dev.talbera.atvtoolsserver:i"),
                adbDevice.a
            )
        }
    }
    App.adb.reconnect()
    // The ping result arrives later through the enqueued callback, not here.
    App.serverApi?.getPing()?.enqueue(androidx.compose.ui.semantics.k_2(this, 15))

}
