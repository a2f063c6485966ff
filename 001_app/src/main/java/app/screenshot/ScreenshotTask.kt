/*
 * Takes a screenshot with the Android screencap shell command, which writes a PNG under
 * /sdcard/.atvtools. It then records a new time-stamped file name in shared Compose state. Last,
 * it runs XapkExtractionJob on the main dispatcher with the shared attempt counter, image loader
 * and painter.
 */
package app.screenshot

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.log.LogHolder
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenshotTask(
    private val fileNameState: MutableState<String>,
    private val attemptState: MutableIntState,
    private val imageLoader: ImageLoader,
    private val imagePainter: AsyncImagePainter
) {
    /**
     * The file name changes only after the shell call returns, and the follow-up job starts only
     * after the name is set.
     */
    suspend operator fun invoke() {
        LogHolder.logger.dispatchDebug()
        App.shell.execute("screencap -p /sdcard/.atvtools/screenshot.png", true)
        LogHolder.logger.dispatchDebug()
        // The pattern gives a 14-digit stamp, from year down to second, so two captures within the
        // same second get the same name.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val screenshot = "Screenshot_$timestamp"
        fileNameState.value = screenshot
        withContext(Dispatchers.Main) {
            XapkExtractionJob(attemptState, imageLoader, imagePainter)()
        }
    }
}
