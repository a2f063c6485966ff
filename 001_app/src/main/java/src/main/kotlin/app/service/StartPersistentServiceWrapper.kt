package app.service

import android.content.Context
import android.content.Intent
import app.settings.BooleanSettingEmitter
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class StartPersistentServiceWrapper(private val context: Context,
                                             private val persistent: Boolean) {
    suspend fun run() {
        // NonCancellable lets the settings call and the service start both finish once begun, even
        // if the caller is cancelled.
        withContext(NonCancellable) {
            b2.l_2.m(
                    i0.j.g(App, AppSettingsHolder.settings),
                    BooleanSettingEmitter(AppSettingsHolder.settings, persistent))
            // This runs only after the settings call above returns. The action and extra carry the
            // requested mode.
            context.startForegroundService(
                    Intent(context, DeviceForegroundService::class.java).apply {
                        action = "dev.talbera.atvtools.ACTION_SWITCH_TO_PERSISTENT"
                        putExtra("EXTRA_IS_PERSISTENT", persistent)
                    })
        }
    }
}
