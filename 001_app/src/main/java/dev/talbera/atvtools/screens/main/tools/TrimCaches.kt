/*
 * Asks the package manager over adb to trim caches toward the given large size, then clears the
 * view model's running flag on the main thread.
 */
package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun trimCaches(viewModel: ToolsViewModel) {
    val adb = App.adb
    adb.runCommand("pm trim-caches 999999999999999", true)
    withContext(Dispatchers.Main) {
        hideTrimCachesProgress(viewModel)
    }
}
