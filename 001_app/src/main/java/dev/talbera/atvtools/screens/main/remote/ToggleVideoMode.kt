/*
 * Switches between VIDEO and NONE by assigning the mode once. Leaving VIDEO stops the stream
 * first, and entering VIDEO discards the screenshot only when SCREENSHOT was showing.
 */
package dev.talbera.atvtools.screens.main.remote

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun toggleVideoMode(
    viewModel: ScreenMirrorViewModel,
    modeState: MutableState<DisplayMode>,
    screenshotState: MutableState<Bitmap?>,
) {
    modeState.value = if (modeState.value == DisplayMode.VIDEO) {
        viewModel.stopVideoStream()
        DisplayMode.NONE
    } else {
        if (modeState.value == DisplayMode.SCREENSHOT) {
            screenshotState.value = null
        }
        DisplayMode.VIDEO
    }
}
