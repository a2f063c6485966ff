/*
 * Handles a pairing outcome: it ends the pairing state and shows a toast, then either resets the
 * connection state on success or reposts the pairing notification with a failure text.
 */
package dev.talbera.atvtools.screens.connect

import android.widget.Toast

fun ConnectViewModel.onPairingResult(success:Boolean, result: String?) {
    pairing.value = false
    // On failure, a non-null result text is shown in place of the generic message.
    val msg = if (success) "Successfully paired with device" else result ?: "Failed to pair with device ${getDeviceAddress()} "
    Toast.makeText(context(), msg, if (success) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    if (success) {
        setConnecting(false)
        // Takes the host part of ip:port, so the ipPortStates entries for that host are set false
        // whatever their port.
        val ip = getDeviceAddress().split(":")[0]
        ipPortStates.keys
            .filter { it.startsWith("$ip:") }
            .forEach { ipPortStates[it]?.value = false }
        setPairingDialogVisible(false)
        setDeviceAddress("")
        dismissPairing()
    } else {
        // the reply notification again, with the failure, in place of the ongoing "Pairing…" one
        showPairingNotification(getDeviceAddress().ifEmpty { getPairingAddress() }, userRequested = true,
            text = context().getString(dev.talbera.atvtools.R.string.pair_failed))
    }
}
