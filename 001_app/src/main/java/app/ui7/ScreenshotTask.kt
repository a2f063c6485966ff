/*
 * Captures the device screen as a Bitmap by running a shell screencap into external storage,
 * pulling that PNG into a cache file and decoding it there.
 */
package app.ui7

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import dev.talbera.atvtools.App
import java.io.File

class ScreenshotTask(private val appContext: Context) {

    // Takes the screenshot via shell into shared storage, then copies it into the cache dir to decode it
    suspend fun capture(): Bitmap? {
        return try {
            // The shell writes the PNG first, and the pull below reads it from the same relative
            // path under external storage.
            App.shellExecutor.execute("screencap -p /sdcard/.atvtools/screenshot.png", true)

            val tempFile = File(appContext.cacheDir, "screenshot.png").apply {
                if (!exists()) {
                    createNewFile()
                    setWritable(true)
                }
            }

            val sourcePath = Environment.getExternalStorageDirectory().path + "/.atvtools/screenshot.png"
            App.shellExecutor.pullFile(tempFile, sourcePath)

            val bitmap = BitmapFactory.decodeFile(tempFile.absolutePath)
            // The Bitmap is already decoded, so the cache copy is no longer needed.
            tempFile.delete()

            bitmap
        } catch (_: Throwable) {
            null
        }
    }
}
