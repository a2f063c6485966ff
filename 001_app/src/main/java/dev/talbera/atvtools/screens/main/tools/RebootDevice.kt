/*
 * Runs "reboot -p" through the app's adb connection, then resets the view model's reboot state on
 * the main thread.
 */
package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rebootDevice(viewModel: ToolsViewModel) {
    val adb = App.adb
    adb.runCommand("reboot -p", true)
    withContext(Dispatchers.Main) {
        resetRebootState(viewModel)
    }
}
