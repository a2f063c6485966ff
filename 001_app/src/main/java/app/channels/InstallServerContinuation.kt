package app.channels

import app.ui5.ConnectionViewModel
import app.ui5.serverInstallCoroutine
import core.Modules
import kotlinx.coroutines.flow.update

/**
 * The channels prompt's install (after StartInstallContinuation set INSTALLING): the tools' server install, which
 * starts the installed server, then, once it answers, the check again. A failed install shows its message.
 */
class InstallServerContinuation(private val viewModel: ChannelsViewModel) {
    suspend fun execute() {
        val setup = ConnectionViewModel(viewModel.getApplication())
        serverInstallCoroutine(setup)
        val error = setup.state.value.errorMessage
        if (error != null) {
            viewModel.uiStateFlow.update { it.copy(viewState = ErrorState(error), errorMessage = error) }
            return
        }
        Modules.serverController.awaitAnswer()
        viewModel.start()
    }
}
