package app.ui4

import dev.talbera.atvtools.App
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.screens.connect.killServer
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Restarts ADB: kills the adb server, starts it again and reconnects the current device. */
suspend fun RetryLoop(model: ConnectViewModel) {
    try {
        // The running connection job is cancelled before the server restarts.
        model.connectJob?.cancel()

        withContext(Dispatchers.IO) {
            App.adbManager.killServer()
        }
        // Gives the killed server a second to exit before it is started again.
        delay(1000)
        App.adbManager.ensureServerRunning(false)

        withContext(Dispatchers.Main) {
            model.connect(model.getCurrentDevice())
        }
    } catch (e: Exception) {
        Logger.e(e)
        withContext(Dispatchers.Main) {
            model.setConnecting(false)
        }
    }
}
