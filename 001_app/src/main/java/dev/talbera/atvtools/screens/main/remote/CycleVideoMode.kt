/*
 * Flips the display between VIDEO and NONE. Leaving VIDEO clears the screenshot and stops the view
 * model's stream. Entering VIDEO from any other mode, including SCREENSHOT, discards the held
 * screenshot bitmap.
 */
package dev.talbera.atvtools.screens.main.remote

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun cycleVideoMode(
    viewModel: ScreenMirrorViewModel,
    modeState: MutableState<DisplayMode>,
    screenshotState: MutableState<Bitmap?>,
) {
    if (modeState.value == DisplayMode.VIDEO) {
        screenshotState.value = null
        modeState.value = DisplayMode.NONE
        viewModel.stopVideoStream()
    } else {
        if (modeState.value == DisplayMode.SCREENSHOT) {
            screenshotState.value = null
        }
        modeState.value = DisplayMode.VIDEO
        screenshotState.value = null
    }
}
