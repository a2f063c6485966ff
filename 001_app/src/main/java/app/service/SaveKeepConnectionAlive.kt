/*
 * Saves the keep-connection-alive flag; NonCancellable lets the write finish even if the caller's
 * coroutine is cancelled.
 */
package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class SaveKeepConnectionAlive(private val flag: Boolean) {
    suspend fun run() {
        withContext(NonCancellable) {
            AppSettingsHolder.settings.setKeepConnectionAlive(flag)
        }
    }
}
