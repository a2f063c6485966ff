/*
 * Starts at most one rescan on the device view model for each run call, and only when every guard
 * passes.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.actions.InstallViewModel
import kotlinx.coroutines.delay

class AutoRefreshJob(
    private val enabled: Boolean,
    private val statusState: MutableState<Boolean>,
    private val viewModel: DeviceViewModel,
    private val target: InstallViewModel,
    private val selectionState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
) {
    suspend fun run() {
        // Returns early when the job is disabled, already busy, the status is false, no items are
        // loaded or a refresh is running. busyState is set to true below and never cleared here,
        // so later runs stop at this check.
        if (!enabled || busyState.value || !statusState.value || viewModel.getItems().isEmpty() || viewModel.getRefreshing()) {
            return
        }
        delay(200)
        busyState.value = true
        // A sortMode of 0 scans locally with the current selection flag; any other value starts a
        // remote scan.
        if (viewModel.sortMode.intValue == 0) {
            viewModel.startScan(target, selectionState.value)
        } else {
            viewModel.startRemoteScan(target)
        }
    }
}
