package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// Runs the cleanup in a non-cancellable context so that cancelling the caller cannot interrupt it.
suspend fun cleanupRunner(cleanupEnabled: Boolean) {
    // If the caller was cancelled meanwhile, CancellationException is thrown once this block
    // finishes.
    withContext(NonCancellable) {
        CleanupBody(cleanupEnabled)
    }
}
