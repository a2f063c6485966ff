/*
 * Process-wide singleton holding mutable references to the current jobs and clients, a shared IO
 * coroutine scope, and state flows starting at PathLoader.CLOSED with no error.
 */
package app.ui7

import dev.talbera.atvtools.tcp.AudioStreamClient
import dev.talbera.atvtools.tcp.VideoTcpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

object RemoteState {
    var serverJob:     Job? = null
    var remoteJob:     Job? = null
    var remoteService: VideoTcpClient? = null
    var adbClient:     AudioStreamClient? = null
    var connection:    TouchscreenSettings? = null
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the scope's other children.
     */
    val scope     = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val stateFlow = MutableStateFlow(PathLoader.CLOSED)
    val lastError = MutableStateFlow<TouchscreenSettings?>(null)
}
