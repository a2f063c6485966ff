package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState

/**
 * Fungsi suspend untuk mengumpulkan event dari ViewModel
 * dan memperbarui pengaturan touchscreen.
 *
 * @param viewModel ViewModel yang memiliki event perintah.
 * @param settings State Compose yang berisi pengaturan touchscreen.
 */
internal suspend fun collectCommandEvents(viewModel: ScreenMirrorViewModel, settings: MutableState<TouchscreenSettings>) {
    // Suspends for as long as the flow keeps emitting. Each event replaces the whole settings
    // value, so the last one wins.
    viewModel.commandEventsFlow.collect {
        settings.value = it
    }
}
