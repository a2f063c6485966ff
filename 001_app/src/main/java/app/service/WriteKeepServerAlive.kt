/*
 * Saves the keep-server-alive option through a BooleanOptionEmitter. It then calls App.refresh
 * only if a device serial is configured.
 */
package app.service

import app.settings.BooleanOptionEmitter
import dev.talbera.atvtools.App

internal suspend fun writeKeepServerAlive(enabled: Boolean) {
    val settings = AppSettingsHolder.instance
    settings.edit(BooleanOptionEmitter(settings, enabled, null))
    if (App.deviceConfig.serial.length > 0) {
        App.refresh()
    }
}
