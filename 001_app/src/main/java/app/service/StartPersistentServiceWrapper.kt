/*
 * Saves the persistent flag and then starts the device foreground service with an intent that
 * carries the same flag under EXTRA_IS_PERSISTENT. Both steps run under NonCancellable.
 */
package app.service

import android.content.Context
import android.content.Intent
import app.settings.BooleanSettingEmitter
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class StartPersistentServiceWrapper(private val context: Context,
                                             private val persistent: Boolean) {
    suspend fun run() {
        withContext(NonCancellable) {
            // The edit is awaited before the start call, so the stored value is already updated
            // when the intent is sent.
            AppSettingsHolder.settings.edit(BooleanSettingEmitter(AppSettingsHolder.settings, persistent, null))
            // Android requires a service started this way to call startForeground soon after it
            // starts.
            context.startForegroundService(
                    Intent(context, DeviceForegroundService::class.java).apply {
                        action = "dev.talbera.atvtools.ACTION_SWITCH_TO_PERSISTENT"
                        putExtra("EXTRA_IS_PERSISTENT", persistent)
                    })
        }
    }
}
