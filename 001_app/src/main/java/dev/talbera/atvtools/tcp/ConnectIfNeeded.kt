/*
 * Reconnects the ADB client if it is enabled and has a host, waits one second, then disconnects
 * and reconnects the TCP client, ignoring any failure.
 */
package dev.talbera.atvtools.tcp

import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

private suspend fun connectIfNeeded() {
    try {
        if (App.adbClient.isEnabled() && App.adbClient.host.isNotEmpty()) {
            App.adbClient.connect()
            delay(1000)
        }
        App.tcpClient?.disconnect()
        App.tcpClient?.connect()
    } catch (e: Throwable) {
        // Connection errors are ignored
    }
}
