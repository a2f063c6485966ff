/*
 * Captures the device screen straight from its framebuffer through the adam ADB client, without
 * writing any file. The first online device whose serial starts with the manager's device address
 * is chosen. Its RGBA framebuffer bytes are packed into ARGB ints and copied into an ARGB_8888
 * Bitmap.
 */
package dev.talbera.atvtools.screens.main.remote

import android.graphics.Bitmap
import com.malinskiy.adam.request.device.DeviceState
import com.malinskiy.adam.request.device.ListDevicesRequest
import com.malinskiy.adam.request.framebuffer.RawImageScreenCaptureAdapter
import com.malinskiy.adam.request.framebuffer.ScreenCaptureRequest
import dev.talbera.atvtools.App

// Helpers
// ---------------------------------------------------------------------------

/**
 * Captures the framebuffer of the connected device. Returns null if no
 * matching online device is found or the capture fails.
 */
suspend fun getScreenshotBitmap(): Bitmap? {
    val adbClient = App.adbManager.adbClient()

    // Only the first match is used; with none, the function returns null before any capture.
    val adbDevice = adbClient.execute(ListDevicesRequest()).firstOrNull {
        it.state == DeviceState.DEVICE && it.serial.startsWith(App.adbManager.deviceAddress)
    } ?: return null

    return runCatching {
        val experimentalRequest = ScreenCaptureRequest(RawImageScreenCaptureAdapter())

        val framebuffer = App.adbManager.adbClient().execute(experimentalRequest, adbDevice.serial)

        val width = framebuffer.width
        val height = framebuffer.height
        // This holds one int per pixel; for example, 1920 by 1080 gives 2,073,600 entries.
        val pixels = IntArray(width * height)

        val buffer = framebuffer.buffer

        // The buffer holds RGBA bytes; Bitmap wants ARGB ints
        var i = 0
        // i advances four bytes per pixel, so the buffer needs at least width*height*4 bytes; a
        // shorter one throws, and the result becomes null.
        repeat(pixels.size) {
            val red = (buffer[i++].toInt() and 0xFF)
            val green = (buffer[i++].toInt() and 0xFF)
            val blue = (buffer[i++].toInt() and 0xFF)
            val alpha = (buffer[i++].toInt() and 0xFF)
            // For example, the bytes 0x10, 0x20, 0x30 and 0xFF pack to 0xFF102030.
            pixels[it] = (alpha shl 24) or (red shl 16) or (green shl 8) or blue
        }

        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }.getOrElse {
        null
    }
}
