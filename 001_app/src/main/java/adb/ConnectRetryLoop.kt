package adb

import app.profile.ProfileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ConnectRetryLoop(
    private val client: RemoteClient,
    private val sendPings: Boolean,
) {
    suspend fun run() {
        try {
            var attempt = 0
            // Wait up to 50 * 100 ms for the connection to come up
            while (client.connectionState.value != ConnectionState.CONNECTED && attempt < 50) {
                delay(100L)
                ++attempt
            }

            val socket = client.remoteSocket
            val connectionState = client.connectionState
            // The wait may end by timeout, so socket and state are rechecked here.
            if (socket != null && !socket.isClosed && connectionState.value == ConnectionState.CONNECTED) {
                if (!sendPings) {
                    // Without pings, audio is stopped and nothing is sent.
                    client.stopAudio()
                    return
                }

                // Two pings, ids 1 and 2, 30 ms apart.
                client.sendPing(socket, 1L)
                delay(30L)
                client.sendPing(socket, 2L)
            } else {
                ProfileHelper.dispatchWarn()
            }
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo()
            // Reset runs on Main and only when a socket exists.
            if (client.remoteSocket != null) {
                withContext(Dispatchers.Main) {
                    ConnectionResetJob(client).run()
                }
            }
        }

    }
}
