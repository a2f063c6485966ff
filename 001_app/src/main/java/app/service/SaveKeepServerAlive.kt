/*
 * Runs writeKeepServerAlive under NonCancellable, so cancelling the caller cannot stop the write
 * partway through.
 */
package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun saveKeepServerAlive(enabled: Boolean) {
    withContext(NonCancellable) {
        writeKeepServerAlive(enabled)
    }
}
