/*
 * Empties the view model's commandChannel without suspending and, if asked, clears isPresenting on
 * the main thread.
 */
package app.ui

import kotlinx.coroutines.Dispatchers

class DrainChannelJob(
    private val viewModel: AdbViewModel,
    private val notifyMain: Boolean,
) {
    suspend operator fun invoke() {
        // Discard everything still queued in the output channel
        while (viewModel.commandChannel.tryReceive().isSuccess) { }

        if (notifyMain) {
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                viewModel.isPresenting = false
            }
        }
    }
}
