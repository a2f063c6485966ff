package app.ui7

import androidx.compose.runtime.MutableState
import core.Modules
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The companion server for the remote-service setup (ImeEnableTask). */
object ServerUtils {
    /**
     * Makes sure [serverPackage]'s server runs: installed at [minVersion] or newer but not answering, it is started
     * through the server controller and awaited. Then [statusState] tells whether it is installed at that version,
     * [connectionState] whether it answers, [remoteState] whether [remotePackage]'s input method is enabled.
     */
    suspend fun runWithServer(
        serverPackage: String,
        minVersion: Int,
        connectionState: MutableState<Boolean?>,
        remoteState: MutableState<Boolean?>,
        statusState: MutableState<Boolean?>,
        remotePackage: String,
    ) {
        val dump = App.shell.execute("dumpsys package $serverPackage | grep versionCode", false)?.text.orEmpty()
        val installed = (Regex("versionCode=(\\d+)").find(dump)?.groupValues?.get(1)?.toIntOrNull() ?: 0) >= minVersion
        val server = Modules.serverController
        val answers = server.answers() || (installed && server.start(serverPackage) && server.awaitAnswer())
        val imes = App.shell.execute("ime list -s", false)?.text.orEmpty().lines()
        withContext(Dispatchers.Main) {
            statusState.value = installed
            connectionState.value = answers
            remoteState.value = imes.any { it.trim().startsWith("$remotePackage/") }
        }
    }
}
