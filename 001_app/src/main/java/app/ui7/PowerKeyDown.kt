package app.ui7

import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun powerKeyDown() {
    // Sends action 0 alone; powerKeyUp sends the matching action 1.
    AdbConnection2.sendKeyEvent(26, 0)
}
