package dev.talbera.atvtools.screens.main.remote

import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.DeviceInfoData

/** Asks the server API to toggle the power key and stores the returned device info; failures are emitted as error events. */
internal suspend fun ScreenMirrorViewModel.toggleRealPowerBody() {
    try {
        val response = App.serverApi?.togglePowerKey("togglePowerKey")?.execute()
        // Requires HTTP success and non-null data; anything else becomes an error event.
        if (response?.raw()?.isSuccessful == true && response.body()?.data != null) {
            deviceInfo.value = gson.fromJson(
                response.body()?.data,
                object : TypeToken<DeviceInfoData?>() {}
            )
        } else {
            errorEvents.emit("Failed to toggle real power: ${response?.raw()?.message}")
        }
    } catch (e: Exception) {
        errorEvents.emit("Error toggling real power: ${e.message}")
    } finally {
        // Cleared on every path, including exceptions, so it never stays true.
        powerState.value = false
    }
}
