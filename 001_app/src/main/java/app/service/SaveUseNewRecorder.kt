/*
 * Runs writeUseNewRecorder in a NonCancellable context, so the setting is written even if the
 * calling coroutine is cancelled.
 */
package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun saveUseNewRecorder(enabled: Boolean) {
    withContext(NonCancellable) {
        writeUseNewRecorder(enabled)
    }
}
