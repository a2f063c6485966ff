/*
 * Toggles the mode state. From VIDEO it clears the screenshot, sets NONE and stops the stream.
 * From NONE or SCREENSHOT it sets VIDEO with the screenshot bitmap reset to null.
 */
package dev.talbera.atvtools.screens.main.remote

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal fun cycleVideoModeC(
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
