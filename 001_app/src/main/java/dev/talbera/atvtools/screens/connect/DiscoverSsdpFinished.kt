/*
 * When SSDP discovery finishes, the view model's device list is cleared.
 */
package dev.talbera.atvtools.screens.connect

fun ConnectViewModel.onSsdpDiscoveryFinished() {
    clearDevices()
}
