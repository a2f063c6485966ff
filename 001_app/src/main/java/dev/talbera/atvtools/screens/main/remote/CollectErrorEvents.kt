package dev.talbera.atvtools.screens.main.remote

import android.content.Context
import android.widget.Toast

/**
 * Fungsi suspend untuk mengumpulkan event error dari ViewModel.
 * Menampilkan Toast jika ada kesalahan.
 *
 * @param viewModel ViewModel yang memiliki event error.
 * @param context Konteks Android untuk menampilkan Toast.
 */
internal suspend fun collectErrorEvents(viewModel: ScreenMirrorViewModel, context: Context) {
    // Suspends until the collecting coroutine is cancelled or the flow completes. Every error
    // shows its own long Toast.
    viewModel.errorEventsFlow.collect { errorMessage ->
        Toast.makeText(context, errorMessage.message, Toast.LENGTH_LONG).show()
    }
}
