package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

/**
 * Waits a second, then reconnects to the saved device and starts the server
 * if the shell is neither closed nor started.
 */
internal suspend fun ShellViewModel.observeClosed() {
    delay(1_000)

    // Checks run under processMutex so a concurrent start cannot also connect.
    processMutex.withLock {
        if (closed || serverStarted) return
        // An empty host means no saved device to reconnect.
        if (App.adbConnection.host.isEmpty()) return
        if (App.adbConnection.connect("${App.adbConnection.host}:${App.adbConnection.port}") != null) {
            initServer()
        }
    }
}
