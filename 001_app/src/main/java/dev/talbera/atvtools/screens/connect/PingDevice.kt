/*
 * Prepares the device-side server after connecting: saves the device, kills the server process if
 * the controller does not answer, reconnects adb, then pings the server API. A failed or non-2xx
 * ping launches ServerStartTask on the IO dispatcher; a successful ping does nothing further.
 */
package dev.talbera.atvtools.screens.connect

import androidx.lifecycle.viewModelScope
import app.ui7.ServerStartTask
import com.malinskiy.adam.request.device.Device
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest
import core.Modules
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.ResponsePingModel
import dev.talbera.atvtools.api.serverApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun ConnectViewModel.pingDevice(
    deviceInfo: DeviceInfo,
    port: Ref.IntRef,
    adbDevice: Device
) {
    // The device is saved with the port from the shared IntRef, before any server check.
    SavedDevices.saveDevice(deviceInfo.copy(port = port.element))
    val isConnected = Modules.serverController.answers()
    if (!isConnected){
        // Stop a stale server process on the device before reconnecting
        runCatching {
            val shell = App.adb.getClient()
            shell.execute(
                ShellCommandRequest("pkill -f dev.talbera.atvtoolsserver:i"),
                adbDevice.serial
            )
        }
    }
    App.adb.reconnect()
    // The ping result arrives later through the enqueued callback, not here: a server that does not answer is started.
    App.serverApi?.getPing()?.enqueue(object : Callback<ResponsePingModel> {
        override fun onResponse(call: Call<ResponsePingModel>, response: Response<ResponsePingModel>) {
            // Non-2xx codes reuse onFailure, so they also start the server.
            if (!response.isSuccessful) onFailure(call, IllegalStateException("HTTP ${response.code()}"))
        }

        override fun onFailure(call: Call<ResponsePingModel>, t: Throwable) {
            viewModelScope.launch(Dispatchers.IO, block = ServerStartTask())
        }
    })

}
