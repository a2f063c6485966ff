package app.ui7

import dev.talbera.atvtools.adb.AdbConnection2
import kotlinx.coroutines.delay

internal suspend fun stepSequenceJob() {
    AdbConnection2.sendKeyEvent(26, 0)
    // Keeps the two events 50 ms apart rather than back to back.
    delay(50L)
    AdbConnection2.sendKeyEvent(26, 1)
}
