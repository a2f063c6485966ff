/*
 * Connects the app to a device. It reads two settings flows once and fetches the device settings
 * JSON over the shell. When the status is "ok", it stores the device name, installs a fresh
 * NativeCallFactory for the shell's namespace and reconnects remote input to the target address. A
 * non-ok status returns before AppSettingsHolder or App is changed.
 */
package adb

import app.bridge.NativeCallFactory
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import device.DeviceEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Haalt de apparaatinstellingen op via [ShellExecutor], slaat de
 * apparaatnaam op, registreert een nieuwe [NativeCallFactory] en
 * verbindt daarna de remote input met [target].
 */
internal class DeviceConnector(
    private val host: ShellExecutor,
    private val target: DeviceEntry,
) {
    suspend fun connect() {
        // first() takes the current value of each flow once, so later changes do not affect this
        // call.
        val rpcOpt = AppSettingsHolder.settings.observeServerPath().first()
        val alwaysOnTv = AppSettingsHolder.settings.observeSetting26().first()

        // The blocking shell read runs on the IO dispatcher, and the rest continues on the
        // caller's context.
        val settingsJson = withContext(Dispatchers.IO) {
            host.readDeviceSettings(rpcOpt, alwaysOnTv)
        }

        val root = JSONObject(settingsJson)
        // getString throws if "status" is missing, so a reply without a status fails the call
        // instead of returning quietly.
        if (root.getString("status") != "ok") {
            return
        }

        // A missing deviceName yields the empty string, which is still stored and saved.
        AppSettingsHolder.deviceName = root.optString("deviceName", "")

        val settings = AppSettingsHolder.settings
        val deviceName = AppSettingsHolder.deviceName
        settings.setDeviceName(deviceName)

        NativeCallFactory(host.namespace).also {
            App.nativeCalls = it
        }

        val shell = App.shellExecutor
        // An existing RemoteInput2 is reused. One is created and stored on the shell only when
        // none is set, so repeated connects share it.
        val remote = shell.remoteInput
            ?: RemoteInput2().also {
                shell.remoteInput = it
            }
        remote.reconnect(target.address)
    }
}
