/*
 * Writes the web key event setting inside NonCancellable, so cancelling the caller does not abort
 * the write partway.
 */
package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun saveUseWebKeyEvent(useWebKeyEvent: Boolean) {
    withContext(NonCancellable) {
        writeUseWebKeyEvent(useWebKeyEvent)
    }
}
