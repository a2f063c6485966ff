/*
 * Disconnects via App.adbManager, then invokes each non-null callback in order; a thrown exception
 * is logged and skips the remaining callbacks.
 */
package dev.talbera.atvtools.screens.shared

import dev.talbera.atvtools.App
import logging.Logger

// Отключение от устройства
suspend fun disconnectDevice(onManualDisconnect: (() -> Unit)?, onConnectionLost: (() -> Unit)?) {
    try {
        App.adbManager.disconnect()
        onManualDisconnect?.invoke()
        onConnectionLost?.invoke()
    } catch (e: Exception) {
        Logger.d("Error disconnecting from device", e)
    }
}
