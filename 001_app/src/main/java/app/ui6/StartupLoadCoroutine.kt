/*
 * Connects the shell, waits one second, then on the main thread sets prefs to true and clears
 * apps. If connecting fails, prefs is set to false and apps is cleared as well.
 */
package app.ui6

import app.log.LogHolder
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun startupLoadCoroutine(viewModel: AppsViewModel) {
    try {
        App.shell.ensureConnected()
        delay(1000)
        withContext(Dispatchers.Main) {
            viewModel.prefs.value = true
            viewModel.apps.value = emptyList()
        }
    } catch (e: Exception) {
        LogHolder.logger.error()
        withContext(Dispatchers.Main) {
            viewModel.prefs.value = false
            viewModel.apps.value = emptyList()
        }
    }
}
