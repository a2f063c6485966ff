/*
 * Toggles the remote screen's display mode between live video and its other modes. Leaving video
 * stops the stream and returns NONE; entering video from a screenshot clears that screenshot
 * first.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState

suspend fun modeToggle(
    viewModel: ScreenMirrorViewModel,
    mode: MutableState<DisplayMode>,
    screenshot: MutableState<Any?>,
) {
    val newMode =
        if (mode.value == DisplayMode.VIDEO) {
            viewModel.stopVideoStream()
            DisplayMode.NONE
        } else {
            if (mode.value == DisplayMode.SCREENSHOT) {
                screenshot.value = null
            }
            DisplayMode.VIDEO
        }
    mode.value = newMode
}
