/*
 * Starts logcat streaming on the first device adb lists in the DEVICE state, or logs and returns
 * when there is none.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.App
import androidx.compose.runtime.MutableState
import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

internal suspend fun CoroutineScope.startLogcatOnFirstDevice(output: MutableState<String>, externalSignal: MutableState<Boolean>) {
    val devices = App.shell.adbClient.execute(ListDevicesRequest(), null)
    val device = devices.firstOrNull { it.state == DeviceState.DEVICE }

    if (device == null) {
        Logger.log("No device found")
        return
    }

    // The reader runs in a new child coroutine of the receiver scope, so this returns at once
    // while streaming goes on until the signal is set or the scope is cancelled.
    launch { this@startLogcatOnFirstDevice.readDeviceLogcat(device, output, externalSignal) }
}
