/*
 * Builds a RemoteClient with auto-reconnect disabled, starts its connection loop on the IO
 * dispatcher in the client's own scope, then publishes it as the app-wide client.
 */
package app.ui5

import app.audiostream.ConnectionLoopTask
import app.audiostream.RemoteClient
import app.channels.DefaultsProvider
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServiceStarter(
    private val controller: PlaybackController,
    private val scope: CoroutineScope
) {
    fun start() {
        val client = RemoteClient(
            DefaultsProvider(7),
            controller,
            scope
        )
        client.autoReconnect = false
        // Any jobs already set on the client are cancelled before the new connection job is
        // assigned.
        client.connectJob?.cancel()
        client.streamJob?.cancel()
        client.connectJob = client.scope.launch(Dispatchers.IO) {
            ConnectionLoopTask(client).run()
        }
        App.Companion.client = client
    }
}
