package dev.talbera.atvtools.screens.connect

import dev.talbera.atvtools.AppContextHolder
import logging.Logger

/**
 * Returns quietly when there is no connection; any failure is only logged, never rethrown.
 */
suspend fun ConnectViewModel.cancelDisconnect() {
    try {
        val residentShell = AppContextHolder.getAdbConnection()
        if (residentShell == null) {
            return
        }
        val r = com.malinskiy.adam.request.misc.b_2()
        residentShell.d(r, null)

    } catch (e: Exception) {
        Logger.instance.error("Error disconnecting device: ${e.message}")
    }
}
