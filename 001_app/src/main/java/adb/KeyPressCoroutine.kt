/*
 * Sends a HID key report for c_ch, as a key array when code_longitud is 1, else as one code.
 */
package adb

import kotlinx.coroutines.delay

internal suspend fun RemoteInput2.keyPress(c_ch: Int, presses: Int, code_longitud: Int) {
        // HID modifier key usages
        if (c_ch in 224..231) {
            setModifier(c_ch, presses != 1)
        }

        // A presses value of 1 sends a release; other counts send c_ch, and counts above 1 add a
        // release 50 ms later.
        if (code_longitud == 1) {
            val codes = if (presses != 1) intArrayOf(c_ch) else intArrayOf()
            sendBytes(codes)
        } else {
            val code = if (presses == 1) 0 else c_ch
            sendBytes(code = code)
        }

        if (presses > 1) {
            delay(50L)
            if (code_longitud == 1) {
                sendBytes(intArrayOf())
            } else {
                sendBytes(code = 0)
            }
        }
    }
