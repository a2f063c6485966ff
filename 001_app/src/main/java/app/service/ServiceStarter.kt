/*
 * Reads the stored service setting once and, if it is enabled, starts the foreground device
 * service, logging any startup exception instead of propagating it.
 */
package app.service

import android.content.Intent
import app.settings.MappedFlow2
import dev.talbera.atvtools.App
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import kotlinx.coroutines.flow.first

suspend fun MainActivity.ServiceStarter() {
    // first() takes a single emission, so later setting changes do not restart the service.
    val enabled = MappedFlow2(
        ComposeGroups.settingFlow(App, AppSettingsHolder.serviceSetting),
        AppSettingsHolder.serviceSetting,
        25
    ).first()
    if (enabled) {
        val wasRunning = DeviceForegroundService.floatingVisibleFlow

        try {
            startService(Intent(this, DeviceForegroundService::class.java))
        } catch (dispatchInfo: Exception) {
            LogHolder.dispatchInfo()
        }
    }
}
