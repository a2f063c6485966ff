package dev.talbera.atvtools.screens.shared

import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import dev.talbera.atvtools.App
import logging.Logger

/**
 * Returns (connected, serial). Any exception is logged and reported as (false, "").
 */
suspend fun checkDeviceConnectionWithName(): Pair<Boolean, String> {
    try {
        val devices = App.adbManager.getAdbClient().execute(ListDevicesRequest(), null)
        // Matches deviceAddress as a substring of the serial. The first listed device in state
        // DEVICE wins.
        val device = devices.firstOrNull { d ->
            d.state == DeviceState.DEVICE &&
            d.serial.contains(App.adbManager.deviceAddress)
        }
        return Pair(device != null, device?.serial ?: "")
    } catch (e: Exception) {
        Logger.d("Error checking device connection", e)
        return Pair(false, "")
    }
}
