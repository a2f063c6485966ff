/*
 * Sets the device's fake power on or off through one native bridge call. On success it parses the
 * returned data as a DeviceInfo into the view model's selected session. Otherwise it emits a
 * message to the view model's commands flow. startPending is cleared on every exit path.
 */
package app.ui7

import app.bridge.DeviceInfo
import app.bridge.NativeCall
import app.bridge.NativeCallFactory
import app.bridge.ResponseModel
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App

internal class FakePowerSetter(
    private val enable: Boolean,
    private val controller: MirrorViewModel,
) {

    suspend fun run() {
        try {
            val note = if (enable) "on" else "off"
            val factory = App.bridge
            // When App.bridge is null, no request is sent and call stays null. The check below
            // then fails, and the message interpolates to the text "null".
            val call = if (factory != null) {
                NativeCall(
                    factory.client,
                    "fakePower",
                    arrayOf("setFakePower", note),
                    ResponseModel::class.java,
                    NativeCallFactory.requestConfig,
                    NativeCallFactory.responseConfig,
                ).execute()
            } else {
                null
            }

            // Both a non-null body data and a successful HTTP status are required. The null-safe
            // chain lets the second test use call without another check.
            if (call?.body?.data != null && call.response.isSuccessful) {
                controller.mutableSelectedSession.value =
                    controller.gsonHelper.fromJson(call.body!!.data, TypeToken.get(DeviceInfo::class.java))
            } else {
                controller.mutableCommands.emit("Failed to set fake power: ${call?.response?.message}")
            }
        } catch (e: Exception) {
            controller.mutableCommands.emit("Error setting fake power: ${e.message}")
        } finally {
            // This runs after success, after the failure message and after a caught exception, so
            // the pending flag never stays set.
            controller.startPending.value = false
        }
    }
}
