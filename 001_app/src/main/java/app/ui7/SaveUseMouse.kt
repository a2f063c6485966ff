package app.ui7

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Stores [enabled] as the mouse setting (use_mouse).
 * Must run even if the caller is being cancelled, hence [NonCancellable].
 */
class SaveUseMouse(private val enabled: Boolean) {

    suspend fun run() {
        // Keeps the write running even when the calling coroutine is cancelled.
        withContext(NonCancellable) {
            WriteUseMouse(enabled)(this)
        }
    }
}
