/*
 * Adds a non-null device to the model unless its IP is already listed.
 */
package app.ui4

internal fun AddDeviceIfAbsent(device: DeviceInfo?, model: PairingViewModel) {
    if (device == null) return
    if (model.devices.none { it.ip == device.ip }) {
        model.addDevice(device)
    }
}
