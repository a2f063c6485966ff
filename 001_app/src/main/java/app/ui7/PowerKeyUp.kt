package app.ui7

import android.view.KeyEvent
import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun powerKeyUp() {
    // Counterpart of powerKeyDown: ACTION_UP for the same code.
    AdbConnection2.sendKeyEvent(KeyEvent.KEYCODE_POWER, KeyEvent.ACTION_UP)
}
