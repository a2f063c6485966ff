package app.ui.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine wrapper: Show message and wait for result.
 */
private suspend fun awaitResult(viewModel: FileBrowserViewModel, message: String): Any? {
    withContext(Dispatchers.Main) {
        showMessage(viewModel, message)
    }

    // Suspends until the deferred made by showMessage is completed.
    return viewModel.pendingResult.await()
}
