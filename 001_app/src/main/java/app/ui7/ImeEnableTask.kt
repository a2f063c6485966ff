package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImeEnableTask(
    val imeSetting: MutableState<String?>,
    val enabledImeList: MutableState<List<String>>,
    val connectionState: MutableState<Boolean?>,
    val remoteState: MutableState<Boolean?>,
    val statusState: MutableState<Boolean?>,
    val pendingState: MutableState<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An explicit imeSetting always wins; the enabled-list lookup only runs when it is
            // null.
            var ime = imeSetting.value
            if (ime == null) {
                // Fall back to an enabled remote-service IME, else to its default input service
                ime = enabledImeList.value.firstOrNull { it.startsWith("com.google.android.tv.remote.service" + "/", false) }
                ime = ime ?: ("com.google.android.tv.remote.service" + "/.RemoteInputService")
            }

            App.connectionManager.runCommand("ime enable $ime", false)

            // This runs only after the enable command returns without throwing.
            ServerUtils.runWithServer("dev.talbera.atvtoolsserver", 64, connectionState, remoteState, statusState, "com.google.android.tv.remote.service")
        } finally {
            // Runs on success and on failure, so pendingState is cleared on Main either way.
            withContext(Dispatchers.Main) { pendingState.value = false }
        }
    }
}
