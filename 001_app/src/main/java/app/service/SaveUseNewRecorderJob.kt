/*
 * Stores the new-recorder flag by handing a NewRecorderWriter to the settings edit call, under
 * NonCancellable so that cancelling the caller does not abandon the write.
 */
package app.service

import app.settings.NewRecorderWriter
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class SaveUseNewRecorderJob(private val enabled: Boolean) {

    suspend fun run() {
        withContext(NonCancellable) {
            AppSettingsHolder.settings.edit(NewRecorderWriter(AppSettingsHolder.settings, enabled, null))
        }
    }
}
