package app.ui7

import i0.b0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the deferred setup for the given states on [Dispatchers.IO].
 */
class IoTaskRunner(
    private val state: b0_2,
    private val applied: b0_2,
    private val runMode: b0_2,
    private val currentRunMode: b0_2,
    private val context: b0_2,
) {

    suspend fun run() {
        // Moves the load off the caller's thread; run suspends until it finishes.
        withContext(Dispatchers.IO) {
            LoadRemoteConfig(state, applied, runMode, currentRunMode, context)
        }
    }
}
