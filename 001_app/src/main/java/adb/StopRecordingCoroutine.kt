package adb

import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest

suspend fun ShellExecutor.stopRecording(
    onComplete: () -> Unit,
    onNotRunning: () -> Unit
) {
    val devices = adbClient.execute(
        ListDevicesRequest(), null
    )

    val device = devices.find {
        it.state == DeviceState.DEVICE &&
                it.serial.contains(host, false)
    }

    // Even without a matching device, this reports onComplete after reconnecting.
    if (device == null) {
        connect(allowLoopback = true)
        onComplete()
        return
    }

    try {
        val killResult = adbClient.execute(
            ShellCommandRequest("pkill -l SIGINT screenrecord"),
            device.serial
        )

        // pkill's zero status (a recording was signalled) and any exception end in onComplete; a
        // non-zero status (no screenrecord running) calls onNotRunning.
        if (killResult.exitCode == 0) {
            onComplete()
        } else {
            onNotRunning()
        }

    } catch (exception: Exception) {
        onComplete()
    }
}
