package app.channels

import app.dispatch2.H4_2
import app.dispatch2.J4_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Shows the pending command feedback message, then clears it from the UI state.
 */
fun clearFeedbackCoroutine(
    uiState: i0.b0_2<ChannelsUiState>,
    snackbarHostState: J4_2,
    viewModel: PermissionViewModel
): suspend CoroutineScope.() -> Unit = {
    val message = uiState.value.commandFeedbackMessage
    if (message != null) {
        snackbarHostState.a(H4_2(message, false))
        // The message is cleared only after the call above returns. If the message was null,
        // nothing happens.
        viewModel.uiStateFlow.update { current -> current.copy(commandFeedbackMessage = null) }
    }
}
