/*
 * Retries the active device's connection to its stored host, then passes statusFlow to
 * ResetFlagSuspend on the main thread. Before retrying, it clears the connection's error message
 * and moves an ERROR state back to DISCONNECTED. With a stored certificate, it calls connect
 * directly with a RemoteScreenContent that wraps FileActions. Otherwise it runs FileActions
 * itself. The statusFlow step runs even when there is no host or connection.
 */
package app.ui7

import android.content.Context
import adb.ConnectionState
import androidx.compose.runtime.MutableState
import app.channels.DefaultsProvider
import app.player.RemoteScreenContent
import app.ui.FileActions
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectRetryJob(
    private val action: () -> Unit,
    private val scope: CoroutineScope,
    private val retryEnabled: Boolean,
    private val context: Context,
    private val statusFlow: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val app = App.activeDevice
        val input = app.input
        val host = app.host
        val conn = input?.connection
        // With an empty host or no connection on the input, every connection step is skipped.
        if (host.isNotEmpty() && conn != null) {
            conn.host = host
            conn.errorMessageState.value = null
            val stateFlow = conn.connectionState
            if (stateFlow.value == ConnectionState.ERROR) {
                stateFlow.value = ConnectionState.DISCONNECTED
            }
            val fileActions = FileActions(conn, action, scope, retryEnabled, context)
            if (conn.hasStoredCertificate()) {
                conn.connect(DefaultsProvider(0), RemoteScreenContent(fileActions, scope, retryEnabled, context, 11))
            } else {
                fileActions.invoke()
            }
        }
        val mainDispatcher = Dispatchers.Main
        val flow = statusFlow
        withContext(mainDispatcher) { ResetFlagSuspend(flow).invoke() }
    }
}
