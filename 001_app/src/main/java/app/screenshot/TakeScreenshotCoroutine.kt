/*
 * Captures the screen with a shell command, copies the PNG into the app cache, gives it a
 * timestamp title and hands it to the main-thread step. The capture goes to a fixed path on shared
 * storage, and pullFile copies it into cacheDir/screenshot.png. ShotJob then runs on
 * Dispatchers.Main with the file, label state, host and imageState.
 */
package app.screenshot

import android.content.Context
import androidx.compose.runtime.MutableState
import app.logging.AppLog
import dev.talbera.atvtools.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TakeScreenshotCoroutine(
    private val context: Context,
    private val titleState: MutableState<String>,
    private val labelState: i0.g0_2,
    private val host: t4.f,
    private val imageState: MutableState<ImageState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppLog.tree.debug()
        App.shell.runCommand("screencap -p /sdcard/.atvtools/screenshot.png", true)

        // the capture lands on shared storage and is copied into the app cache
        val file = File(
            context.cacheDir,
            "screenshot.png"
        ).apply {
            // The cache file is created and made writable only on the first run; later runs reuse
            // the same file.
            if (!exists()) {
                createNewFile()
                setWritable(true)
            }
        }
        App.shell.pullFile(file, "/sdcard/.atvtools/screenshot.png")

        AppLog.tree.debug()
        // The stamp is fourteen digits from year down to second, so titles sort by capture time,
        // and two captures within one second get the same title.
        titleState.value = "Screenshot_" +
            SimpleDateFormat(
                "yyyyMMddHHmmss",
                Locale.getDefault()
            ).format(Date())
        withContext(
            Dispatchers.Main,
            ShotJob(
                context,
                file,
                labelState,
                host,
                imageState,
            )
        )
    }
}
