package dev.talbera.atvtools.screens.shared

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private const val CONNECTION_CHECK_INTERVAL_MS = 2000L

/**
 * Polls every 2 s until cancelled. After a loss is passed to a non-null onConnectionLost it
 * returns and stops polling.
 */
suspend fun connectionMonitor(
    isConnected: MutableState<Boolean>,
    connectedDeviceName: MutableState<String>,
    onConnectionLost: (() -> Unit)?
) {
    // Initial check
    val (initialConnected, initialDeviceName) = withContext(Dispatchers.IO) {
        checkDeviceConnectionWithName()
    }
    isConnected.value = initialConnected
    connectedDeviceName.value = initialDeviceName

    // Wait before the first check in the loop
    delay(CONNECTION_CHECK_INTERVAL_MS)

    while (true) {
        val (currentConnected, currentDeviceName) = withContext(Dispatchers.IO) {
            checkDeviceConnectionWithName()
        }

        // A loss is only a true-to-false change. Staying disconnected or reconnecting fires
        // nothing.
        if (isConnected.value && !currentConnected) {
            // Connection lost
            if (onConnectionLost != null) {
                onConnectionLost()
                // Break after connection loss is handled
                break
            }
            // If onConnectionLost is null, the state is updated and checking continues.
        }

        // Always update state to keep it in sync
        isConnected.value = currentConnected
        connectedDeviceName.value = currentDeviceName

        delay(CONNECTION_CHECK_INTERVAL_MS)
    }
}
