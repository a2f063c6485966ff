/*
 * Runs launched blocks on an IO scope so that each new launch cancels the previous job and waits
 * for it to finish before starting.
 */
package app.ui6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TaskLauncher {
    /**
     * The SupervisorJob keeps one failed block from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var ongoingJob: Job? = null
    val job: Job? get() = ongoingJob

    fun cancel() {
        ongoingJob?.cancel()
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        val previousJob = ongoingJob
        ongoingJob = scope.launch {
            previousJob?.cancelAndJoin()
            // The new job may itself have been cancelled while it waited, in which case the block
            // is skipped.
            if (!isActive) return@launch
            block()
        }
    }
}
