package app.ui.files

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the main search bar with a status message and waits for a UI response.
 */
internal suspend fun postStatusAndAwaitCoroutine(message: String, viewModel: FileBrowserViewModel): Any {
    withContext(Dispatchers.Main) {
        viewModel.query.value = message
        viewModel.refreshing.value = true
        // The deferred is replaced before awaiting so the await cannot return a stale answer.
        viewModel.pendingResult = CompletableDeferred()
    }
    // Suspends until the UI completes the deferred and returns that value as-is.
    return viewModel.pendingResult.await()
}
