/*
 * Runs ServerStartTask under NonCancellable, so the caller's cancellation cannot interrupt it.
 */
package app.ui7

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class CancelCleanup {
    suspend fun run() {
        withContext(NonCancellable) {
            ServerStartTask()(this)
        }
    }
}
