/*
 * Picks how shell commands reach the device. It lists ADB devices and takes the first online,
 * non-emulator one whose serial contains the configured host. It then either falls back to
 * initServer or opens an adam shell v2 channel and drains it with runAdamReceiver. On the adam
 * path, processorStopped becomes true only once a channel is open; it is reset to false when no
 * device matches or setup throws.
 */
package dev.talbera.atvtools.screens.main.shell

import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.FetchDeviceFeaturesRequest
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.shell.v2.ChanneledShellCommandRequest
import com.malinskiy.adam.request.Feature
import dev.talbera.atvtools.App
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import logging.Logger

internal suspend fun ShellViewModel.initDevice() {
    val adbClient = AppContextHolder.getAdbClient()
    val devices = adbClient.execute(ListDevicesRequest())

    val deviceSerial = devices.firstOrNull { device ->
        device.state == DeviceState.DEVICE &&
            device.serial.contains(App.adbConnection.host) &&
            !device.serial.startsWith("emulator")
    }?.serial

    if (deviceSerial == null) {
        // Toasts must be shown on the main thread; immediate runs the lambda at once if already
        // there.
        withContext(Dispatchers.Main.immediate) { showDeviceNotConnectedToast() }
        processorStopped = false
        return
    }

    // first() reads the setting's current value, so enabling it skips the feature check entirely.
    if (Repositories.settings.skipAdamShell().first()) {
        initServer()
        return
    }

    val features = adbClient.execute(FetchDeviceFeaturesRequest(deviceSerial))
    if (features.contains(Feature.SHELL_V2)) {
        try {
            // Cancelling the old channel keeps two receivers from consuming output at once.
            lineReceiver?.cancel()
            lineReceiver = null

            val inputFlow = inputChannel
            val channel = AppContextHolder.getAdbClient().execute(
                ChanneledShellCommandRequest("", inputFlow),
                scope,
                deviceSerial
            )

            lineReceiver = channel
            if (lineReceiver != null) {
                processorStopped = true
                Logger.tag(logTag)
                Logger.info("Receiving commands via shell v2 (adam)")
                // The receiver runs in the view model's scope, so initDevice returns without
                // waiting for the shell to end.
                scope.launch { runAdamReceiver(channel) }
            }
        } catch (e: Exception) {
            Logger.tag(logTag)
            Logger.error("Failed to init Adam mode", arrayOfNulls<Any?>(0), e)
            processorStopped = false
        }
        return
    } else {
        initServer()
    }
}
