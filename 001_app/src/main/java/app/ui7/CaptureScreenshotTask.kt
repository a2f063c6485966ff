/*
 * Takes a screenshot on the IO dispatcher and publishes it to Compose state, holding the busy flag
 * for the whole run. A running video session is stopped first and the mode is switched to
 * screenshot. If any step throws, the mode falls back to NONE and the bitmap stays null.
 */
package app.ui7

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureScreenshotTask(
    private val owner: MirrorViewModel,
    private val busyState: MutableState<Boolean>,
    private val bitmapState: MutableState<Bitmap?>,
    private val modeState: MutableState<CaptureMode>,
    private val context: Context,
) {
    suspend operator fun invoke() {
        busyState.value = true
        try {
            bitmapState.value = null
            if (modeState.value == CaptureMode.VIDEO) {
                owner.stopSession()
            }
            modeState.value = CaptureMode.SCREENSHOT
            bitmapState.value = withContext(Dispatchers.IO) {
                captureScreenshot(context)
            }
        } catch (_: Exception) {
            modeState.value = CaptureMode.NONE
        } finally {
            busyState.value = false
        }
    }
}
