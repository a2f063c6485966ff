package app.ui7

import adb.AdbKeyInput

internal suspend fun stepOneJob() {
    // Counterpart of stepZeroJob: action 1 for the same code.
    AdbKeyInput.sendKeyEvent(26, 1)
}
