/*
 * Marks the QR flow finished, clears the connecting flag and port state, dismisses pairing, then
 * calls any listener.
 */
package dev.talbera.atvtools.screens.connect

import kotlin.jvm.internal.Ref

fun ConnectViewModel.finishConnect(deviceInfo: DeviceInfo, port: Ref.IntRef) {
    isFinishQr.value = true
    setConnecting(false)
    getPortState(port.element, deviceInfo.address).value = false
    dismissPairing()
    listener?.invoke()
}
