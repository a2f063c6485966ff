package app.ui7

import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun stepZeroJob() {
    // Sends action 0 alone; stepOneJob sends the matching action 1.
    AdbConnection2.sendKeyEvent(26, 0)
}
