/*
 * Flips the keep-connection-alive setting. It reads the current value once, stores its negation,
 * and posts the new value to the main thread in a FlagUpdateTask.
 */
package app.service

import app.receiver.FlagUpdateTask
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.first

private suspend fun notifyFlagJob(service: DeviceForegroundService) {
    val settings = AppSettingsHolder.instance
    val flag = !settings.keepConnectionAliveFlow().first()
    settings.setKeepConnectionAlive(flag)
    service.mainHandler.post(FlagUpdateTask(service, flag, 1))
}
