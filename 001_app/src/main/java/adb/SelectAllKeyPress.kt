package adb

import android.view.KeyEvent
import kotlinx.coroutines.delay

class SelectAllKeyPress(
    private val input: RemoteInput2,
) {
    suspend fun run() {
        val legacyShell = input.legacyShell
        // && binds tighter than ||, so the HID keyboard setting alone takes the tap path.
        if (legacyShell && input.altSource || input.useHidKeyboard) {
            input.sendTapAt(4, 0, 1)
            // Every branch sends a press, waits 50 ms, then sends the release.
            delay(50L)
            input.sendTapAt(4, 1, 0)
        } else if (legacyShell) {
            input.sendKeyEvent(KeyEvent.KEYCODE_A, 0, KeyEvent.META_CTRL_ON, 0)
            delay(50L)
            input.sendKeyEvent(KeyEvent.KEYCODE_A, 1, KeyEvent.META_CTRL_ON, 0)
        } else {
            input.setModifier(224, true)
            val pressed = IntArray(1)
            pressed[0] = 4
            input.sendBytes(pressed)
            delay(50L)
            input.setModifier(224, false)
            val released = IntArray(0)
            input.sendBytes(released)
        }

    }
}
