/*
 * Takes the first DEVICE record that passes the v9 checks against App.settings.host and
 * "emulator", then opens a shell v2 channel to it through the ADB client. The outcome is stored in
 * MainViewModel's shellChannel and isShellConnected. When the preference is on or SHELL_V2 is
 * missing, m.startLegacyShell() runs instead.
 */
package app.ui

import app.adb.DeviceEntry
import app.adb.DeviceEntryRequest
import app.adb.DeviceEntryType
import app.adb.DeviceRecord
import app.codec.StreamCodec
import app.features.AdbFeature
import app.service.AppHelpers
import app.service.Preferences
import app.support.ResultUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun deviceConnectCoroutine(m: MainViewModel) {
    val discoveredDevices = AppHelpers.adbClient().execute(DeviceEntryRequest(), null) as List<DeviceRecord>
    val bestDevice = discoveredDevices.find {
        it.type == DeviceEntryType.DEVICE &&
            v9.l_2.y0(it.serial, App.settings.host, false) &&
            !v9.s_2.s0(it.serial, "emulator", false)
    }

    // Runs MainThreadActions(2, null) on the main dispatcher before marking the shell
    // disconnected.
    if (bestDevice == null) {
        withContext(Dispatchers.Main.immediate, MainThreadActions(2, null))
        m.isShellConnected = false
        return
    }

    if (Preferences.isDapEnabled().first()) {
        m.startLegacyShell()
        return
    }

    val caps = AppHelpers.adbClient().execute(DeviceEntry(bestDevice.serial), null) as List<*>
    if (AdbFeature.SHELL_V2 !in caps) {
        // Fallback for devices that don't support shell v2
        m.startLegacyShell()
        return
    }

    try {
        // The old channel is cleared before the new one opens, so a failed open leaves
        // shellChannel null.
        m.shellChannel?.cancel()
        m.shellChannel = null
        val newChannel = AppHelpers.adbClient().openChannel(
            ChannelCopierArgs("shell,v2:", m.shellInput, null, StreamCodec(0), 12),
            m.scope,
            bestDevice.serial
        )
        m.shellChannel = newChannel
        if (newChannel != null) {
            m.isShellConnected = true
            // A null channel leaves isShellConnected unchanged and starts no reader.
            m.scope.launch(block = ShellOutputReader(newChannel, m, null))
        }
    } catch (e: Exception) {
        ResultUtils.logError(arrayOf<Any>())
        m.isShellConnected = false
    }
}
