/*
 * Adds a non-null device unless the list already holds its IP.
 */
package dev.talbera.atvtools.screens.connect

fun ConnectViewModel.addDeviceIfMissing(deviceInfo: DeviceInfo?) {
    if (deviceInfo == null) {
        return
    }
    if (devices.none { it.ip == deviceInfo.ip }) {
        addDevice(deviceInfo)
    }
}
