/*
 * Runs a pm trim-caches command through the shared app shell, then runs ClearLoadingCoroutine for
 * the view model on the main dispatcher.
 */
package app.actions

import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearCacheTask(viewModel: InstallViewModel) {
    val shell = App.shell
    shell.runCommand("pm trim-caches 999999999999999", true)

    withContext(Dispatchers.Main) {
        ClearLoadingCoroutine(viewModel, null).invoke(this, null)
    }
}
