/*
 * A coroutine body that installs the remote service package for user 0 only when settingsState
 * says it is not installed, then enables it, then hands over to installRemote with the shared
 * error, settings and step states. remoteState is reset to null on the main thread afterwards,
 * even on failure.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstallRemoteServiceCoroutine(
    private val settingsState: MutableState<ConnectionUiState>,
    private val pendingError: MutableState<Throwable?>,
    private val stepIndex: MutableState<Int>,
    private val remoteState: MutableState<Any?>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The install step is skipped when settingsState reports the package as already
            // installed.
            if (!settingsState.value.installed) {
                App.shell.execute(
                    cmd = "cmd package install-existing --user 0 com.google.android.tv.remote.service",
                    waitForExit = false,
                )
            }
            App.shell.execute(cmd = "pm enable com.google.android.tv.remote.service", waitForExit = false)
            // installRemote receives the same states, so it can report errors and progress steps
            // through them.
            installRemote("dev.talbera.atvtoolsserver", 64, pendingError, settingsState, stepIndex, "com.google.android.tv.remote.service")
        } finally {
            // Runs on the main thread whether or not the installation succeeded
            withContext(Dispatchers.Main) {
                remoteState.value = null
            }
        }
    }
}
