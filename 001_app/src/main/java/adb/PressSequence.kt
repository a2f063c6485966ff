/*
 * Sends two absolute pointer reports 50 ms apart, which differ only in the sign of their second
 * argument.
 */
package adb

import kotlinx.coroutines.delay

suspend fun RemoteInput2.executePressSequence() {
    sendAbsolutePointer(0, -1, 0, 0)
    delay(50)
    sendAbsolutePointer(0, 1, 0, 0)
}
