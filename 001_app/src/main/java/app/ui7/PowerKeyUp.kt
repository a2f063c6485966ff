package app.ui7

import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun powerKeyUp() {
    // Counterpart of powerKeyDown: action 1 for the same code.
    AdbConnection2.sendKeyEvent(26, 1)
}
