package app.ui7

import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun stepOneJob() {
    // Counterpart of stepZeroJob: action 1 for the same code.
    AdbConnection2.sendKeyEvent(26, 1)
}
