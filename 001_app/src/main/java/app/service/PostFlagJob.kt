/*
 * Reads the keep-connection-alive setting once and posts it unchanged to the main thread in a
 * FlagUpdateTask.
 */
package app.service

import app.receiver.FlagUpdateTask
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.first

private suspend fun postFlagJob(service: DeviceForegroundService) {
    val settings = AppSettingsHolder.instance
    val flag = settings.keepConnectionAliveFlow().first()
    service.mainHandler.post(FlagUpdateTask(service, flag, 1))
}
