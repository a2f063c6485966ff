package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

// Press, hold briefly, then release
internal suspend fun pulseAdbConnection() {
    App.adbService.connection?.let { AdbConnection2.mouseDown(it) }
    delay(50)
    // The connection is read again after the delay, so if it drops in between, mouseUp is skipped.
    App.adbService.connection?.let { AdbConnection2.mouseUp(it) }
}
