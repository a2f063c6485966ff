/*
 * Captures the TV screen over ADB into a PNG on device storage, pulls it into the app's cache as
 * screenshot.png, and sets a timestamped name. It then loads that cache file on the main thread
 * through loadScreenshotImage.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import dev.talbera.atvtools.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun captureScreenshot(
    context: Context,
    name: MutableState<String>,
    retryHash: MutableIntState,
    imageLoader: ImageLoader,
    imageState: MutableState<ImageState>,
) {
    Logger.log("Taking screenshot 1")
    App.adb.runShellCommand("screencap -p /sdcard/.atvtools/screenshot.png", true)

    // The file is created only when missing; later captures overwrite the same path.
    val tempFile =
        File(context.cacheDir, "screenshot.png").apply { if (!exists()) { createNewFile(); setWritable(true) } }

    App.adb.pullFile(
        tempFile,
        "/sdcard/.atvtools/screenshot.png"
    )
    Logger.log("Screenshot taken 1")

    // The pattern yyyyMMddHHmmss gives a 14-digit stamp to the second, so two captures within one
    // second get the same name.
    name.value = "Screenshot_${SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())}"

    withContext(Dispatchers.Main) {
        loadScreenshotImage(context, tempFile, retryHash, imageLoader, imageState)
    }
}
