package app.ui7

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Runs the cleanup step for [enabled].
 * Must run even if the caller is being cancelled, hence [NonCancellable].
 */
class CleanupRunner(private val enabled: Boolean) {

    suspend fun run() {
        // Keeps the command running even when the calling coroutine is cancelled.
        withContext(NonCancellable) {
            RunAdbCommand(enabled)(this)
        }
    }
}
