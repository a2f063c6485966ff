/*
 * Tears down the running session in three separate try blocks, so a failure in one step is logged
 * and the next step still runs. It shuts down and clears the AdbViewModel and the i0 holder, sends
 * a ClientRequest through preferences, and stops the foreground service. It then releases the
 * launcher view model and closes the shell session.
 */
package app.ui5

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.i0
import app.logging.AppLoggerHolder
import app.request.ClientRequest
import app.service.AppHelpers
import app.service.stopForegroundService
import app.ui.AdbViewModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService

suspend fun serviceShutdownCoroutine(
    stateHolder: MutableState<AdbViewModel?>,
    context: Context,
    serviceHolder: MutableState<i0?>
) {
    try {
        stateHolder.value?.shutdown()
        stateHolder.value = null
        serviceHolder.value?.a()
        serviceHolder.value = null
    } catch (e: Exception) {
        AppLoggerHolder.logger.logFailure()
    }

    try {
        AppHelpers.getPreferences().execute(ClientRequest(), null)
    } catch (e: Exception) {
        AppLoggerHolder.logger.logFailure()
    }

    try {
        DeviceForegroundService.stopForegroundService(context)
    } catch (e: Exception) {
        AppLoggerHolder.logger.logFailure()
    }

    App.launcherAppsViewModel?.release()
    App.launcherAppsViewModel = null
    val shell = App.shell
    shell.session?.close(true)
    shell.session = null
}
