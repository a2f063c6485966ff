package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImeEnableTask(
    val imeSetting: i0.b0_2<String?>,
    val enabledImeList: i0.b0_2<List<String>>,
    val connectionState: i0.b0_2<Boolean?>,
    val remoteState: i0.b0_2<Boolean?>,
    val statusState: i0.b0_2<Boolean?>,
    val pendingState: i0.b0_2<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An explicit imeSetting always wins; the enabled-list lookup only runs when it is
            // null.
            var ime = imeSetting.value
            if (ime == null) {
                // Fall back to an enabled remote-service IME, else to its default input service
                ime = enabledImeList.value.firstOrNull { v9.s_2.s0(it, "com.google.android.tv.remote.service" + "/", false) }
                ime = ime ?: ("com.google.android.tv.remote.service" + "/.RemoteInputService")
            }

            App.connectionManager.runCommand("ime enable $ime", false)

            // This runs only after the enable command returns without throwing.
            ServerUtils.runWithServer("dev.talbera.atvtoolsserver", 64, connectionState, remoteState, statusState, "com.google.android.tv.remote.service")
        } finally {
            // Runs on success and on failure, so ClearFlagCoroutine gets pendingState on Main
            // either way.
            withContext(Dispatchers.Main, ClearFlagCoroutine(pendingState))
        }
    }
}
