/*
 * Cancels any running scan and waits for it to finish, resets the items' processing status, clears
 * refreshing, then either hides the running progress notifier or resets it.
 */
package app.ui2

import kotlinx.coroutines.cancelAndJoin

suspend fun ResetStateCoroutine(viewModel: FileScanViewModel) {
    viewModel.scanJob?.cancelAndJoin()
    viewModel.setItems(FileScanViewModel.resetProcessingStatus(viewModel.getItems()))
    viewModel.setRefreshing(false)
    if (ProgressNotifier.state.value.isRunning) {
        ProgressNotifier.update(isRunning = false, visible = false)
    } else {
        ProgressNotifier.reset()
    }
}
