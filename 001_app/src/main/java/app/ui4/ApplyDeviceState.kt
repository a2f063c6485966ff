/*
 * Non-Wi-Fi devices are marked disconnected; Wi-Fi devices get the current port stored, the
 * pairing code cleared, their port and IP pairing flag set, and pairing flow and discovery
 * started.
 */
package app.ui4

import kotlin.jvm.internal.Ref

internal fun ApplyDeviceState(
    device: DeviceInfo,
    port: Ref.IntRef,
    model: PairingViewModel
) {
    if (!device.isWifi) {
        model.setConnected(false)
    } else {
        val updated = device.copy(port = port.element)
        model.deviceInfo.value = updated
        val host = device.ip
        model.setSelectedAddress(host)
        model.pairingCode.value = ""
        val flag = model.getPairingStateFor(port.element, host)
        flag.value = true
        model.startPairingFlow(host, false)
        model.startPairingDiscovery()
    }
}
