/*
 * Opens a TLS socket to the host for the given client, starts the client's read loop on it and
 * sends options. It then polls the client's connection state and reports the outcome through one
 * of the two callbacks on the main thread.
 */
package adb

import logging.LogHolder
import javax.net.ssl.SSLContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectCoroutine2(
    private val client: RemoteClient,
    private val host: String,
    private val onConnected: () -> Unit,
    private val onFailure: (RemoteClient, Exception?) -> Unit
) {
    private var retryCount = 0

    suspend fun run() {
        try {
            val sslCtx: SSLContext = client.buildSslContext()
            // Socket creation blocks, so it runs on the IO dispatcher; any exception from here on
            // reaches onFailure along with that exception.
            val socket = withContext(Dispatchers.IO) { client.createSslSocket(sslCtx, host) }
            // Zero disables the read timeout, so reads on this socket wait until data arrives or
            // the socket closes.
            socket.soTimeout = 0
            client.remoteSocket = socket
            // Cancels any earlier read loop job before the new one is stored in its place.
            client.connectJob?.cancel()
            client.connectJob = client.scope.launch { client.socketReadLoop(socket) }
            client.sendOptions(socket)
            retryCount = 0
            // Polls at most 25 times at 100 ms, about 2.5 seconds, for the state to become
            // CONNECTED; otherwise onFailure gets a null exception.
            while (client.connectionState.value != ConnectionState.CONNECTED && retryCount < 25) {
                delay(100)
                retryCount++
            }
            if (client.connectionState.value == ConnectionState.CONNECTED)
                withContext(Dispatchers.Main) { onConnected() }
            else
                withContext(Dispatchers.Main) { onFailure(client, null) }
        } catch (e: Exception) {
            LogHolder.instance.dispatchInfo()
            withContext(Dispatchers.Main) { onFailure(client, e) }
        }
    }
}
