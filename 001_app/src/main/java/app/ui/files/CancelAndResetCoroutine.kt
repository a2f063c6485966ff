package app.ui.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

/**
 * Coroutine wrapper: Cancel the current job and reset file state.
 */
private suspend fun cancelAndReset(viewModel: FileBrowserViewModel) {
    val job = viewModel.getCurrentJob().value
    // Joins the cancelled job so it has finished before file state resets.
    job?.cancelAndJoin()

    withContext(Dispatchers.Main) {
        resetFileState(viewModel)
    }
}
