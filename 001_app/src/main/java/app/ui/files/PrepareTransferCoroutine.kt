package app.ui.files

import kotlinx.coroutines.CompletableDeferred

/**
 * Prepares a download operation by updating search and enabled states.
 */
internal fun prepareTransferCoroutine(viewModel: FileBrowserViewModel, source: DownloadTask) {
    // The local file name is shown in the query field while the transfer runs.
    viewModel.query.value = source.localFile.name
    viewModel.enabled.value = false
    viewModel.refreshing.value = true
    // A fresh deferred keeps later awaits from seeing an earlier, already completed result.
    viewModel.pendingResult = CompletableDeferred()
}
