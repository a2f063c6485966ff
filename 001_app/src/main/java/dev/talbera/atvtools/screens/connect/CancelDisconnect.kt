/*
 * Sends a disconnect request through the adb client with no device serial; any exception is only
 * logged, never rethrown to the caller.
 */
package dev.talbera.atvtools.screens.connect

import com.malinskiy.adam.request.misc.DisconnectDeviceRequest
import dev.talbera.atvtools.App
import logging.Logger

suspend fun ConnectViewModel.cancelDisconnect() {
    try {
        val residentShell = App.adbManager.getClient()
        val r = DisconnectDeviceRequest()
        residentShell.execute(r, null)

    } catch (e: Exception) {
        Logger.error("Error disconnecting device: ${e.message}")
    }
}
