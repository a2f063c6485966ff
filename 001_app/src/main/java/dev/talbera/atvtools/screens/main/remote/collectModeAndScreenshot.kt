/*
 * Suspends while it collects the view model's mirror events and stores each screenshot bitmap in
 * the shared state only while the mode is SCREENSHOT; in any other mode, frames are dropped.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

internal suspend fun collectModeAndScreenshot(
    viewModel: ScreenMirrorViewModel,
    mode: MutableState<MirrorViewMode>,
    screenshot: MutableState<ImageBitmap?>,
) = viewModel.mirrorEventsFlow.collect { event ->
    when (event) {
        is MirrorEvent.Screenshot -> {
            if (mode.value == MirrorViewMode.SCREENSHOT) {
                screenshot.value = event.imageBitmap
            }
        }
    }
}
