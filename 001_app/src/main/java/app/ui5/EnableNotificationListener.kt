package app.ui5

import logging.Logger
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Enables the notification-listener service over adb (API 28+ via cmd,
 * older via settings get/put and a read-back), waits, starts the media
 * task and finally updates the UI state.
 */
internal object EnableNotificationListener {
    @JvmStatic
    suspend fun run(manager: ConnectionViewModel) {
        try {
            val state = manager.uiState
            // Switches the UI to granting and clears any old error before running shell commands.
            state.value = state.value.copy(isInstalling = false, isGrantingPermission = true, errorMessage = null)
            val shellCommand = manager.shell
            val serverName =
                manager.serverPackageName + "/" + manager.serverPackageName + ".NotificationListenerService"
            val remoteInput = App.shell.remoteInput
            // Without remote input the SDK counts as 0, so the settings path is used.
            val sdkInt = remoteInput?.sdkVersion ?: 0
            if (sdkInt >= 28) {
                shellCommand.execute("cmd notification allow_listener $serverName", false)
            } else {
                var current = shellCommand
                    .execute("settings get secure enabled_notification_listeners", false)
                    ?.text
                    ?.let { it.trim().toString() }
                    .orEmpty()
                // Appends to the colon-separated list only when absent; e.g. "a/b.X" becomes
                // "a/b.X:" plus serverName. An existing entry leaves the list unchanged.
                if (current.isNotEmpty() && current != "null" && !current.contains(serverName, false)) {
                    current = "$current:$serverName"
                } else if (current.isEmpty() || current == "null") {
                    current = serverName
                }
                shellCommand.execute("settings put secure enabled_notification_listeners $current", false)?.text
                delay(500)
                shellCommand
                    .execute("settings get secure enabled_notification_listeners", false)
                    ?.text
                    ?.let { it.trim().toString() }
                    .orEmpty()
            }
            // Waits 1500 ms for the listener to bind (the media-session sync that followed is not in the build).
            delay(1500)
            manager.updateState()
            state.value = state.value.copy(isInstalling = false, errorMessage = null)
        } catch (exception: Exception) {
            // A cancelled run shows no error but clears the granting flag, so the status check
            // resumes.
            if (exception is CancellationException) {
                manager.uiState.value = manager.uiState.value.copy(isGrantingPermission = false)
                throw exception
            }
            Logger.info(exception.message)
            val context = manager.context().applicationContext
            val state = manager.uiState
            state.value = state.value.copy(
                isInstalling = false,
                isGrantingPermission = false,
                errorMessage = exception.message ?: context.getString(R.string.dpm_enable_failed)
            )
        }
    }
}
