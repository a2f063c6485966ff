/*
 * Waits 200 ms, then collapses the service's remote; if the coroutine is cancelled during the
 * wait, the collapse is skipped.
 */
package app.service

import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.delay

internal suspend fun collapseRemoteAfterDelay(service: DeviceForegroundService) {
    delay(200)
    service.collapseRemote()
}
