/*
 * Shows INSTALLING with any old error cleared, then runs InstallServerContinuation on the IO
 * dispatcher in the view model's scope. execute returns without waiting for it.
 */
package app.channels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StartInstallContinuation(
    private val viewModel: ChannelsViewModel
) {
    fun execute() {
        viewModel.uiStateFlow.update {
            it.copy(viewState = ConnectionState.INSTALLING, errorMessage = null)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            InstallServerContinuation(viewModel).execute()
        }
    }
}
