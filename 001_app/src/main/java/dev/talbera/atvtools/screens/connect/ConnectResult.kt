/*
 * On failure, clears the connecting flag and shows a long toast; on success, stores the device
 * under the resolved port and starts pairing discovery.
 */
package dev.talbera.atvtools.screens.connect

import android.widget.Toast
import dev.talbera.atvtools.AppContextHolder
import kotlin.jvm.internal.Ref

fun ConnectViewModel.showConnectResult(deviceInfo: DeviceInfo, port: Ref.IntRef) {
    if (!deviceInfo.connected) {
        setConnecting(false)

        Toast.makeText(
            AppContextHolder.getAppContext(),
            "Не подключено. Неизвестная ошибка",
            Toast.LENGTH_LONG
        ).show()
    } else {
        // The port is taken from the shared IntRef and replaces deviceInfo's own port.
        val updatedDevice = deviceInfo.copy(port = port.element)
        currentDevice.value = updatedDevice
        setPairingAddress(deviceInfo.address)
        pairingDescription.value = ""
        getPortState(port.element, deviceInfo.address).value = true
        val currentDeviceAddress =
            com.google.android.gms.internal.appset.f.t(getApplication<android.app.Application>())
        // Compares only the text before the first colon, so addresses that differ only by port
        // still match; null never matches.
        if (currentDeviceAddress?.substringBefore(":") == deviceInfo.address.substringBefore(":")) {
            showPairingNotification(deviceInfo.address, false)
        }
        startPairingDiscovery()
    }
}
