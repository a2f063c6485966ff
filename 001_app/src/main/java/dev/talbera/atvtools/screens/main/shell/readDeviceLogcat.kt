/*
 * Streams a device's logcat into a Compose text state by receiving entries from an adam logcat
 * channel one at a time and appending each.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.App
import androidx.compose.runtime.MutableState
import com.malinskiy.adam.request.device.Device
import com.malinskiy.adam.request.logcat.ChanneledLogcatRequest
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.readDeviceLogcat(device: Device, output: MutableState<String>, externalSignal: MutableState<Boolean>) {
    val logcatChannel = App.shell.adbClient.execute(ChanneledLogcatRequest(), this, device.serial)

    // Reading stops when the channel yields no entry or the external flag is set; the flag is only
    // checked after a receive returns, so setting it takes effect after the next entry.
    tailrec suspend fun readLogEntry() {
        val logEntry = logcatChannel.receiveCatching().getOrNull()
        if (logEntry != null) {
            output.value = output.value + logEntry
        }

        if (externalSignal.value) {
            // Ensure cancelling the channel in case of early exit
            logcatChannel.cancel()
        } else if (logEntry != null) {
            readLogEntry()
        }
    }

    readLogEntry()
}
