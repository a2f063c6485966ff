/*
 * Sets isConnected from checkInitialConnection, then copies that value into
 * wasConnectedBeforeSharing, so both hold one snapshot.
 */
package dev.talbera.atvtools

import androidx.compose.runtime.MutableState

internal suspend fun updateConnectionState(isConnected: MutableState<Boolean>, wasConnectedBeforeSharing: MutableState<Boolean>) {
    isConnected.value = checkInitialConnection()
    wasConnectedBeforeSharing.value = isConnected.value
}
