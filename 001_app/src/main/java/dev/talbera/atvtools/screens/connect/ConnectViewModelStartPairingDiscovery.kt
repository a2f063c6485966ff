/*
 * Starts pairing discovery, reporting found services to the pairing listener.
 */
package dev.talbera.atvtools.screens.connect

private fun ConnectViewModel.observePairingDiscovery() {
    pairingDiscovery.start(pairingDiscoveryListener)
}
