package app.service

import android.content.Context
import android.os.PowerManager
import app.ui2.ProgressNotifier
import dev.talbera.atvtools.DeviceForegroundService
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/** A plain start keeps the service (and its connection) running: it holds a partial wake lock. */
suspend fun ServiceBootCoroutine(service: DeviceForegroundService) {
    if (service.cpuWakeLock?.isHeld == true) return
    val power = service.getSystemService(Context.POWER_SERVICE) as PowerManager
    service.cpuWakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "atvtools:service").apply {
        setReferenceCounted(false)
        acquire()
    }
}

/**
 * Stops the service once nothing keeps it: not persistent, no progress or install shown and no
 * mini player.
 */
suspend fun StateObserverCoroutine(service: DeviceForegroundService) {
    combine(ProgressNotifier.progressState, DeviceForegroundService.floatingVisibleFlow) { progress, floating ->
        progress.visible || progress.isInstalling || floating
    }.first { busy -> !busy && !service.persistent }
    service.stopAndCleanUp()
}
