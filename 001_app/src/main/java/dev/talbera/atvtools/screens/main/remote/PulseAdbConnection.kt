package dev.talbera.atvtools.screens.main.remote


import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

// Press, hold briefly, then release
internal suspend fun pulseAdbConnection() {
    AdbConnection2.mouseDown()
    delay(50)
    // The connection is read again after the delay, so if it drops in between, mouseUp is skipped.
    AdbConnection2.mouseUp()
}
