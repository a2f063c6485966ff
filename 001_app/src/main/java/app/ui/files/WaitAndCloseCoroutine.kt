package app.ui.files

import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

/**
 * Coroutine wrapper: Waits for the shell executor, pauses for a second
 * and then refreshes the view model.
 */
private suspend fun waitAndClose(viewModel: FileBrowserViewModel) {
    val executor = App.shellExecutor

    // The refresh waits until the executor is ready, then one more second.
    executor.awaitReady()

    delay(1000)

    viewModel.refresh(false)
}
