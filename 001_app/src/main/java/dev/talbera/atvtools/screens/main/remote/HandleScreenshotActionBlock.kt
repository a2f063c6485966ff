/*
 * Runs one screenshot capture for the remote screen. It raises the busy flag, clears the old
 * image, stops any running video stream, switches to screenshot mode and fetches a bitmap on the
 * IO dispatcher.
 */
package dev.talbera.atvtools.screens.main.remote

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HandleScreenshotActionBlock(
    private val viewModel: ScreenMirrorViewModel,
    private val isTakingScreenshot: MutableState<Boolean>,
    private val screenshot: MutableState<Bitmap?>,
    private val mode: MutableState<DisplayMode>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isTakingScreenshot.value = true
        try {
            screenshot.value = null
            // Only a running video stream is stopped; every other mode goes straight to screenshot
            // mode.
            if (mode.value == DisplayMode.VIDEO) {
                viewModel.stopVideoStream()
            }
            mode.value = DisplayMode.SCREENSHOT
            val bitmap = withContext(Dispatchers.IO, ScreenshotActionBitmapBlock(context))
            // A null bitmap is stored as is and leaves the mode at SCREENSHOT with no image.
            screenshot.value = bitmap
        } catch (e: Exception) {
            // A thrown capture leaves nothing to show, so the mode falls back to NONE.
            mode.value = DisplayMode.NONE
        } finally {
            // This is reset in finally, so the busy flag drops on success and failure alike.
            isTakingScreenshot.value = false
        }
    }
}
