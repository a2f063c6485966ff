/*
 * Removes a saved device, identified by its IP address alone.
 */
package dev.talbera.atvtools.screens.connect


suspend fun removeSavedDevice(deviceInfo: DeviceInfo) {
    SavedDevices.removeDevice(deviceInfo.ip)
}
