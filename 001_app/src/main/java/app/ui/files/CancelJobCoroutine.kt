package app.ui.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

/**
 * Coroutine wrapper: Cancel the current job, then continue on the main thread.
 */
private suspend fun cancelJob(viewModel: FileBrowserViewModel) {
    val job = viewModel.getCurrentJob().value
    // Waits for the old job to finish before the check action starts.
    job?.cancelAndJoin()

    withContext(Dispatchers.Main) {
        launchCheckAction(viewModel)
    }
}
