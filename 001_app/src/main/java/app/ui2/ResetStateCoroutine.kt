package app.ui2

import kotlinx.coroutines.cancelAndJoin

suspend fun ResetStateCoroutine(viewModel: FileScanViewModel) {
    // Waits for the scan job to finish cancelling so it cannot change the items after they are
    // reset.
    viewModel.scanJob?.cancelAndJoin()
    viewModel.setItems(FileScanViewModel.resetProcessing(viewModel.getItems()))
    viewModel.setRefreshing(false)
    if (ScanStatus.state.value.active) {
        ScanStatus.update(active = false, visible = false)
    } else {
        ScanStatus.clear()
    }
}
