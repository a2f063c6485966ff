package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears the in-progress flag, then continues on the main dispatcher.
 */
suspend fun resetStateCoroutine2(viewModel: FileScanViewModel) {
    // Cleared on the caller's dispatcher, before switching to Main.
    ProgressNotifier.update(isRunning = false)

    withContext(Dispatchers.Main) {
        (ResetScanCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
