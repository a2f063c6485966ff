/*
 * Watches the shared notifications-suppressed flow and hands each value to StateCollector in mode
 * 0.
 */
package app.service

import dev.talbera.atvtools.DeviceForegroundService

internal suspend fun collectStatesJob(service: DeviceForegroundService) {
    DeviceForegroundService.notificationsSuppressedFlow
        .collect(StateCollector(service, mode = 0))
}
