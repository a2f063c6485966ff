/*
 * Sends a key code to a device, first as a "keyevent" command through a NativeCallFactory client
 * and then, if that fails, through a fallback sender. The client comes from the app's selected
 * client when packageName matches the selected host. Otherwise it is created once per package name
 * and reused from the service's pendingActions map.
 */
package app.service

import app.bridge.CommandRequest
import app.bridge.NativeCall
import app.bridge.NativeCallFactory
import app.bridge.ResponseModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.first

internal class SendKeyEventTask(
        private val service: DeviceForegroundService,
        private val packageName: String,
        private val keyCode: Int,
        private val deviceId: Int
) {
    suspend fun run(): Boolean {
        // The app's selected client serves its own device; any other device gets a cached client.
        var maybe: NativeCall? = if (packageName == App.selectedDevice.host) App.selectedClient else null
        if (maybe == null) {
            maybe = service.pendingActions.getOrPut(packageName) { NativeCallFactory(packageName) }
        }
        try {
            // If the selected client is not a NativeCallFactory, this cast throws, and the catch
            // sends control to the fallback.
            val call = maybe as NativeCallFactory
            val result = CommandRequest(call.address, "keyevent", arrayOf(keyCode.toString()),
                    ResponseModel::class.java, NativeCallFactory.converter, NativeCallFactory.scope).execute()
            // A null result or an unsuccessful response also falls through to the fallback.
            if (result != null && result.a.isSuccessful) return true
        } catch (e: Exception) {
            // Failure here falls through to the fallback sender below.
        }
        return try {
            // first() reads only the current fallback setting and then stops collecting.
            val k = AppSettingsHolder.settings.fallbackArgumentFlow().first()
            k0.a_2.e(packageName, deviceId, keyCode, k)
        } catch (e: Exception) {
            // Any exception from the fallback makes the method return false.
            R6.b_2.p(emptyArray<Any>())
            return false
        }
    }
}
