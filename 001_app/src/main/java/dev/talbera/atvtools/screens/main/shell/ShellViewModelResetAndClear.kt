/*
 * Discards buffered output lines. When clearUi is true, it also empties linesDeque on the main
 * dispatcher.
 */
package dev.talbera.atvtools.screens.main.shell

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShellViewModel.resetAndClear(clearUi: Boolean) {
    // Drain any pending output lines
    while (commandChannel.tryReceive().isSuccess) {
    }
    if (clearUi) {
        withContext(Dispatchers.Main) {
            clearLinesDeque()
        }
    }
}
