/*
 * Fetches device info through App.nativeCalls, parses the response data with GsonHelper into
 * DeviceInfo and publishes it to App.deviceInfo.
 */
package adb

import app.error.GsonHelper
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App

suspend fun loadConfig() {
        try {
            val response =
                App.nativeCalls
                    ?.newDeviceInfoCall()
                    ?.execute()

            // A null nativeCalls, failed response or null data returns early, and any exception is
            // ignored, leaving App.deviceInfo unchanged.
            if (response == null) return
            val result = response.body()
            if (!response.isSuccessful) return
            if (result?.data == null) return

            val data = GsonHelper().fromJson<DeviceInfo>(
                result.data,
                object : TypeToken<DeviceInfo>() {}
            )

            App.deviceInfo.value = data
        } catch (e: Exception) {
        }
    }
