/*
 * Applies an edited name and port to a saved device and writes the result to SavedDevices.
 */
package dev.talbera.atvtools.screens.connect

import androidx.compose.runtime.MutableState

suspend fun saveEditedDevice(
    deviceInfo: DeviceInfo,
    newPort: MutableState<String>,
    newDeviceName: MutableState<String>
) {
    val newPortInt = newPort.value.toIntOrNull()
    val updatedPortInt = when {
        newPortInt == null -> deviceInfo.port // Если не число — остаётся старое
        newPortInt < 1 -> deviceInfo.port // Если < 1 — остаётся старое
        else -> newPortInt
    }
    // Writes the port that was kept back to the field, so invalid input shows the stored port
    // again: with "abc" and a stored port of 5555, the field becomes "5555".
    newPort.value = updatedPortInt.toString()
    val updatedDevice = deviceInfo.copy(name = newDeviceName.value, port = updatedPortInt)

    SavedDevices.updateDevice(updatedDevice)
}
