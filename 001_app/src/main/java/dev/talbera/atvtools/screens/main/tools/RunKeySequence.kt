package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

// Sends key code 26 (power) with 0, then with 1 after a short pause.
internal suspend fun runKeySequence() {
    AdbConnection2.sendKey(26, 0)
    // Waits 50 ms between the two calls for the same key.
    delay(50)
    AdbConnection2.sendKey(26, 1)
}
