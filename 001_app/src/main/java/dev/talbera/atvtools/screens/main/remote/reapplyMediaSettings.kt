/*
 * Pushes the current touchscreen settings to the view model again, unchanged.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import app.ui7.TouchscreenSettings

internal fun reapplyMediaSettings(
    viewModel: ScreenMirrorViewModel,
    settings: MutableState<TouchscreenSettings>,
) {
    viewModel.applyMediaSettings(settings.value)
}
