/*
 * Sends an on or off fake power request, replaces deviceInfo with the parsed reply, and reports
 * each failure path as a message on errorEvents.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData

internal suspend fun ScreenMirrorViewModel.setFakePower(on: Boolean) {
    try {
        val value = if (on) "on" else "off"
        val response = App.serverApi?.setFakePower("setFakePower", value)?.execute()
        if (response?.isSuccessful == true) {
            val data = response.body()?.getData()
            if (data != null) {
                deviceInfo.value = gson.fromJson(data, DeviceInfoData::class.java)
            } else {
                errorEvents.emit("Failed to set fake power: ${response.message()}")
            }
        } else {
            // Also reached when serverApi is null, so the message ends in null.
            errorEvents.emit("Failed to set fake power: ${response?.message()}")
        }
    } catch (e: Exception) {
        errorEvents.emit("Error setting fake power: ${e.message}")
    } finally {
        // Clears powerState whether the request succeeded, failed or threw.
        powerState.value = false
    }
}
