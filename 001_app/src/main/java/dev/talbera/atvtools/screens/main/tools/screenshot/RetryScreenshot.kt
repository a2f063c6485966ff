/*
 * Takes a fresh capture while a screenshot is already shown. It overwrites the PNG on the device,
 * pulls it over the cache file in the application's cache dir, and renews the timestamped name. It
 * then enqueues the painter's existing request again on the main thread rather than building a new
 * one. Unlike captureScreenshot, it does not create the cache file first.
 */
package dev.talbera.atvtools.screens.main.tools.screenshot

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import dev.talbera.atvtools.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun retryScreenshot(
    name: MutableState<String>,
    retryHash: MutableIntState,
    imageLoader: ImageLoader,
    painter: AsyncImagePainter,
) {
    Logger.log("Taking screenshot 2")
    // Overwrites the file on the device, then pulls it into the same cache file as captureScreenshot.
    App.adb.runShellCommand("screencap -p /sdcard/.atvtools/screenshot.png", true)
    App.adb.pullFile(File(App.instance.cacheDir, "screenshot.png"), "/sdcard/.atvtools/screenshot.png")

    Logger.log("Screenshot taken 2")

    name.value = "Screenshot_${SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
        Date()
    )}"

    // The reload runs on the main dispatcher, as the load does in captureScreenshot.
    withContext(Dispatchers.Main) {
        reloadScreenshotImage(retryHash, imageLoader, painter)
    }
}
