/*
 * Shows the pending channels message as a short snackbar, then removes it from the view model's UI
 * state.
 */
package dev.talbera.atvtools.channels

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.channels.ChannelsUiState
import app.channels.ChannelsViewModel
import kotlinx.coroutines.flow.update

suspend fun showChannelsMessage(
    uiState: State<ChannelsUiState>,
    snackbarHostState: SnackbarHostState,
    channelsViewModel: ChannelsViewModel
) {
    // When no message is pending, it returns early, so nothing is shown or cleared.
    val message = uiState.value.message ?: return
    // Suspends until the snackbar is dismissed or times out, so the message is cleared only
    // afterwards, and not at all if the coroutine is cancelled first.
    snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )
    // Clear the shown message so it is not displayed again
    channelsViewModel.uiStateFlow.update { it.copy(message = null) }
}
