package app.ui.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

/**
 * Cancels the current job, waits for it to finish, then resets the job state on the main thread.
 */
internal suspend fun cancelPreviousJobCoroutine(viewModel: FileBrowserViewModel) {
    // Joining ensures the old job's final updates land before the reset. With no job, this only
    // resets.
    viewModel.currentJob.value?.cancelAndJoin()
    withContext(Dispatchers.Main) {
        resetJobState(viewModel)
    }
}
