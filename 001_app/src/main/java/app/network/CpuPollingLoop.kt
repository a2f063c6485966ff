/*
 * While runningFlow stays true, each one-second cycle starts the CPU and memory readers as
 * separate IO coroutines in the view model's scope, then calls refreshStats without waiting for
 * either of them.
 */
package app.network

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CpuPollingLoop(viewModel: DeviceStatsViewModel, runningFlow: MutableState<Boolean>) {
    while (runningFlow.value) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CpuUsageLoader(viewModel)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            MemoryLoader(viewModel)
        }
        viewModel.refreshStats()
        delay(1000)
    }
}
