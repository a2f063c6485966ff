/*
 * Disconnects the ADB connection only when wasConnectedBeforeSharing is false, logs any exception
 * from that disconnect, and then calls onFinish.
 */
package dev.talbera.atvtools

import androidx.compose.runtime.MutableState
import logging.Logger

internal suspend fun disconnectOnFinish(onFinish: () -> Unit, wasConnectedBeforeSharing: MutableState<Boolean>) {
    try {
        if (!wasConnectedBeforeSharing.value) App.adbConnection.disconnect()
    } catch (e: Exception) {
        Logger.d("Error disconnecting from device", arrayOf<Any>(), e)
    } finally {
        // This runs in finally, so onFinish is called even when disconnect throws.
        onFinish()
    }
}
