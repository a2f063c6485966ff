package app.ui

import app.profile.ProfileHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ChannelBatchLoader(private val source: AdbViewModel) {

    /**
     * Reads lines from the command channel and hands them to the main thread in batches
     * of at most 500 lines, draining whatever is already queued after each receive.
     */
    suspend fun load(scope: CoroutineScope) {
        // Reused across iterations so lines read before a failed main-thread append are kept for
        // the next batch.
        val batch = arrayListOf<String>()
        while (scope.isActive) try {
            batch += source.commandChannel.receive()

            // Drains already-queued lines without suspending, capped at 500 so each main-thread
            // append stays bounded.
            while (batch.size < 500) {
                val next = source.commandChannel.tryReceive().getOrNull()
                next ?: break
                batch += next
            }

            if (batch.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    source.appendBatch(batch)
                }
                batch.clear()
            }
        } catch (e: Exception) {
            // Errors after cancellation are not reported; the loop then exits.
            if (scope.isActive) {
                ProfileHelper.dispatchInfo()
            }
        }
    }
}
