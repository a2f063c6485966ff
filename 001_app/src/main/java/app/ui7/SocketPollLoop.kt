package app.ui7

import adb.ShellExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.Socket

/**
 * Polls the server socket at a regular interval to detect connectivity changes.
 */
class SocketPollLoop(
    val viewModel: RemoteViewModel,
) {
    /**
     * Run the polling loop. This is a suspend function that loops forever.
     */
    suspend fun poll() {
        while (true) {
            // Host is read again on every pass, so a changed host is picked up on the next check.
            val host = ShellExecutor.instance().host

            val reachable = try {
                // The socket is closed right after connecting; any IOException counts as
                // unreachable.
                Socket(host, 15020).use { true }
            } catch (e: IOException) {
                false
            }

            withContext(Dispatchers.Main) {
                viewModel.wasReachable = reachable
            }

            // Checks run 5 s apart, plus the time the connect attempt takes.
            delay(5000L)
        }
    }
}
