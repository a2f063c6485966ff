/*
 * Connects the shared ADB connection, then clears the busy flag on the main thread once connect
 * returns.
 */
package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun connectAdb(
    viewModel: ToolsViewModel,
) {
    App.adbConnection.connect()
    withContext(Dispatchers.Main) { viewModel.busy.value = false }
}
