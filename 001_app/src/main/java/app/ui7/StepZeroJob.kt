package app.ui7

import adb.AdbKeyInput

internal suspend fun stepZeroJob() {
    // Sends action 0 alone; stepOneJob sends the matching action 1.
    AdbKeyInput.sendKeyEvent(26, 0)
}
