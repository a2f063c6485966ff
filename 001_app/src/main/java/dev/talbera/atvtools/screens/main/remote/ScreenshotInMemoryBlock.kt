/*
 * Takes a screenshot through the ADB manager. A shell screencap writes a PNG on the device, and
 * the file is pulled into the app cache, decoded and deleted. Any exception in these steps is
 * swallowed and null is returned.
 */
package dev.talbera.atvtools.screens.main.remote

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import dev.talbera.atvtools.App
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class ScreenshotInMemoryBlock(
    private val context: Context,
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        var result: android.graphics.Bitmap? = null
        runCatching {
            App.adbManager.runShellCommand("screencap -p /sdcard/.atvtools/screenshot.png", true)
            val file = File(context.cacheDir, "screenshot.png")
            // The cache file is created only when missing, so an existing one is reused as the
            // pull target.
            if (!file.exists()) { file.createNewFile(); file.setWritable(true) }
            val path = "${Environment.getExternalStorageDirectory().path}/.atvtools/screenshot.png"
            App.adbManager.pullFile(file, path)
            // decodeFile yields null if the pulled file is not a readable image.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            // The cache copy is removed after decoding, but an exception thrown before this line
            // leaves it in place.
            file.delete()
            result = bitmap
        }
        return result
    }
}
