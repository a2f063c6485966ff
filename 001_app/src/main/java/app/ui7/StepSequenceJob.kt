/*
 * Sends key code 26 twice, with second argument 0 and then 1, 50 ms apart.
 */
package app.ui7

import adb.AdbKeyInput
import kotlinx.coroutines.delay

internal suspend fun stepSequenceJob() {
    AdbKeyInput.sendKeyEvent(26, 0)
    delay(50L)
    AdbKeyInput.sendKeyEvent(26, 1)
}
