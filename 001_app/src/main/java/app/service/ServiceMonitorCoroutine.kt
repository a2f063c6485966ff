/*
 * When notifications are suppressed, this starts a toast coroutine on the main dispatcher unless
 * one is already active. Then it waits 100 ms and starts the service's state observer.
 */
package app.service

import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun serviceMonitorCoroutine(service: DeviceForegroundService) {
    val suppressed = DeviceForegroundService.notificationsSuppressedFlow.first()
    if (suppressed) {
        val job = service.toastJob
        if (job == null || !job.isActive) {
            service.toastJob?.cancel()
            service.toastJob = service.serviceScope.launch(Dispatchers.Main) {
                toastCoroutine(service)
            }
        }
    }
    // The observer starts after this delay whether or not notifications are suppressed.
    delay(100L)
    service.startStateObserver()
}
