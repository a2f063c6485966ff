package app.ui7

import android.view.KeyEvent
import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun powerKeyDown() {
    // Sends ACTION_DOWN alone; powerKeyUp sends the matching ACTION_UP.
    AdbConnection2.sendKeyEvent(KeyEvent.KEYCODE_POWER, KeyEvent.ACTION_DOWN)
}
