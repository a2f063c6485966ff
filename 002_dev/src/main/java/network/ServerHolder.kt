package network

import dev.talbera.atvtoolsserver.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.InetAddress
import java.net.ServerSocket

/** What the input method knows of the server: whether its command port is taken, and a scope for its calls. */
object ServerHolder {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val injector = Injector()

    class Injector {
        /** True when something (the server) listens on the command port. */
        fun isPortBusy(): Boolean = try {
            ServerSocket(Server.tcpPort(), 1, InetAddress.getLoopbackAddress()).close()
            false
        } catch (e: Exception) {
            true
        }
    }
}
