/*
 * Removes the saved device at index from stderrBuffer, saves the shortened list, and then updates
 * the buffer on the main thread.
 */
package app.ui

import app.service.AppSettingsHolder
import app.util.Diagnostics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveHistoryItem(
    private val viewModel: AdbViewModel,
    private val index: Int,
) {
    suspend operator fun invoke() {
        try {
            val snapshot = viewModel.stderrBuffer.toMutableList()
            // An index out of range does nothing and reports nothing.
            if (index !in snapshot.indices) {
                return
            }
            snapshot.removeAt(index)
            // Saving happens before the buffer changes, so if the save throws, the displayed list
            // stays as it was.
            AppSettingsHolder.get().setSavedDevicesList(snapshot)
            withContext(Dispatchers.Main) {
                viewModel.stderrBuffer.clear()
                viewModel.stderrBuffer.addAll(snapshot)
            }
        } catch (failure: Throwable) {
            // Cancellation is rethrown so that the coroutine still cancels; any other failure only
            // triggers a report.
            if (failure is kotlinx.coroutines.CancellationException) throw failure
            Diagnostics.report()
        }
    }
}
