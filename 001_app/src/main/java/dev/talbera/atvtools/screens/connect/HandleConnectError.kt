/*
 * Logs the throwable as a warning, then resets the connecting state on the main dispatcher.
 */
package dev.talbera.atvtools.screens.connect

import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectViewModel.handleConnectError(e: Throwable) {
    Logger.warn("Error: ${e.message}")
    withContext(Dispatchers.Main) {
        resetConnecting()
    }
}
