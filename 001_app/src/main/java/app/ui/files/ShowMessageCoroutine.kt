package app.ui.files

import kotlinx.coroutines.CompletableDeferred

/**
 * Coroutine wrapper: Shows the prompt with the given message and prepares
 * a new deferred for its answer.
 */
internal fun showMessage(viewModel: FileBrowserViewModel, message: String) {
    viewModel.promptText.value = message
    viewModel.promptVisible.value = true
    // Set last, so awaitResult awaits this deferred once this call returns.
    viewModel.pendingResult = CompletableDeferred()
}
