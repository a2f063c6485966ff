/*
 * Flips the device's fake-power state through a native call and stores the returned device info.
 * The current flag in App._deviceInfo picks the requested state, and the call goes through
 * App.nativeCalls. Only a successful response that carries data replaces the info.
 */
package adb

import app.bridge.DeviceInfo
import app.bridge.NativeCall
import app.bridge.NativeCallFactory
import app.bridge.ResponseModel
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import app.error.GsonHelper
import logging.LogHolder

internal class FakePowerToggle {
    /**
     * Inverteert de fake-power-state, werkt de apparaatinfo bij met het
     * antwoord en logt op fout.
     */
    suspend fun toggle() {
        try {
            val deviceInfo = App._deviceInfo
            // A null info or null flag counts as not fake, so a missing info requests "on" and a
            // true flag requests "off".
            val isFake = deviceInfo.value?.fakeScreenOn == true
            val state = if (isFake) "off" else "on"
            val factory = App.nativeCalls
            // Without a factory in App.nativeCalls, which DeviceConnector.connect sets, no call is
            // made and nothing changes.
            val response = if (factory != null) {
                NativeCall(
                    factory.namespace,
                    "fakePower",
                    arrayOf("setFakePower", state),
                    ResponseModel::class.java,
                    NativeCallFactory.client,
                    NativeCallFactory.serializer,
                ).execute()
            } else {
                null
            }
            if (response != null) {
                val body = response.body
                // Both a successful raw response and non-null data are required. Otherwise the
                // previous info stays.
                if (response.rawResponse.isSuccessful && body?.data != null) {
                    deviceInfo.value = GsonHelper().fromJson(
                        body.data,
                        TypeToken.get(DeviceInfo::class.java)
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from parsing, ends the toggle with the info unchanged.
            LogHolder.profile.dispatchInfo()
        }
    }
}
