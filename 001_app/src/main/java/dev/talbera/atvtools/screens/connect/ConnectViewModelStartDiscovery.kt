/*
 * Starts ADB discovery, reporting found services to the connect listener.
 */
package dev.talbera.atvtools.screens.connect

private fun ConnectViewModel.observeAdbDiscovery() {
    connectDiscovery.start(connectDiscoveryListener)
}
