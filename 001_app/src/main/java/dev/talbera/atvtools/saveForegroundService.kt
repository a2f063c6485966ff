/*
 * Stores the foreground service flag; turning it off also stops a running service.
 */
package dev.talbera.atvtools

import android.content.Intent

private suspend fun saveForegroundService(value: Boolean) {
    Repositories.settings.setForegroundServiceEnabled(value)
    if (!value) {
        val ctx = App.context
        // Stop is called only while running.
        if (DeviceForegroundService.isRunning(ctx)) {
            ctx.stopService(Intent(ctx, DeviceForegroundService::class.java))
        }
    }
}
