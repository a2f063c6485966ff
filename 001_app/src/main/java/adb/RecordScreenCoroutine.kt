/*
 * Records the device screen over adb into a timestamped MP4 under /sdcard/Movies/atvTools. If no
 * matching device is listed, it calls connect and returns without recording. Otherwise it builds a
 * screenrecord command, optionally scaled to settings.maxSize, sets capture mode to LEGACY, and
 * sends a keep-on flag over an open ControlConnection. It then runs the command and retries once
 * at 1280x720 on a non-zero exit. The outcome is shown on the main thread, and finally resets
 * capture mode and clears the flag.
 */
package adb

import alert.FailureNotice
import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.shell.v1.ShellCommandRequest
import core.CaptureMode
import dev.talbera.atvtools.App
import display.DisplaySize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import dev.talbera.atvtools.tcp.ControlConnection
import notice.SuccessNotice
import settings.RecordSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Запуск записи экрана
 */
suspend fun ShellExecutor.recordScreen(
    settings: RecordSettings,
    display: DisplaySize?,
    context: SuccessNotice,
    notifier: FailureNotice
) {
    // This listing runs outside the try, so a failure here propagates to the caller without any
    // notice.
    val devices = adbClient.execute(
        ListDevicesRequest(), null
    )

    // The first device in state DEVICE whose serial contains host, compared case-sensitively, is
    // used.
    val ha_device = devices.find {
        it.state == DeviceState.DEVICE &&
                it.serial.contains(host, false)
    } ?: run {
        connect(allowLoopback = true)
        return
    }

    try {
        sendCommand("mkdir -p /sdcard/Movies/atvTools", false)

        val currentTime = System.currentTimeMillis()

        // The timestamp is both the file name and the text given to the success notice, so two
        // recordings started in the same second share one path.
        val formattedTime = SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss",
            Locale.getDefault(Locale.Category.FORMAT)
        ).format(Date(currentTime))

        val path = "/sdcard/Movies/atvTools/$formattedTime.mp4"

        var screencapStringBuilder =
            StringBuilder("screenrecord ")

        // The longer side is scaled to maxSize. For example, maxSize 960 on the default 1920x1080
        // gives a coefficient of 0.5 and 960x540, and maxSize 500 on 1000x750 gives 500x375, which
        // is rounded down to an even 500x374.
        if (settings.maxSize() > 0) {

            val width =
                display?.width() ?: 1920

            val height =
                display?.height() ?: 1080

            val maxResolution =
                maxOf(width, height)

            val coefficient: Float =
                settings.maxSize() /
                        maxResolution.toFloat()

            val shellW =
                (width * coefficient).toInt()

            val shellH =
                (height * coefficient).toInt()

            screencapStringBuilder.append(
                "--size ${shellW - shellW % 2}x${shellH - shellH % 2} "
            )
        }

        val screencapString =
            screencapStringBuilder.append(
                "--bit-rate ${settings.bitRate()} $path"
            ).toString()

        // LEGACY mode is reset both after the recording and in finally, so an exception cannot
        // leave it set.
        App.helpers.setCaptureMode(CaptureMode.LEGACY)

        // A closed connection is treated as absent, so the flag is sent only over an open one.
        var tcpClient = ControlConnection.instance
        if (tcpClient == null || tcpClient.closed) {
            tcpClient = null
        }
        tcpClient?.send("9recordkeepon=1\n")

        delay(500)

        var recordResult = adbClient.execute(ShellCommandRequest(screencapString), ha_device.serial)

        // Retry with a fixed 1280x720 size if the first attempt failed
        if (recordResult.exitCode != 0) {

            val recordFall =
                "screenrecord --size 1280x720 --bit-rate ${settings.bitRate()} $path"

            recordResult = adbClient.execute(
                ShellCommandRequest(
                    recordFall
                ), ha_device.serial
            )
        }

        App.helpers.setCaptureMode(CaptureMode.NONE)

        if (recordResult.exitCode == 0) {
            withContext(Dispatchers.Main) {
                context.show(formattedTime)
            }
        } else {
            withContext(Dispatchers.Main) {
                notifier.show(recordResult)
            }
        }

    } catch (exception: Exception) {

        // Failures from mkdir, either screenrecord run or the success notice all end up here.
        withContext(Dispatchers.Main) {
            notifier.show(exception)
        }

    } finally {
        App.helpers.setCaptureMode(CaptureMode.NONE)
        val socket = ControlConnection.instance

        if (socket != null && !socket.closed) {

            socket.send("9recordkeepon=0\n")

        }
    }
}
