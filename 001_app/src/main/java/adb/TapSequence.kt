/*
 * Performs a press and a release 50 ms apart. In direct mode these are two text commands;
 * otherwise bit 0 of hidMode is set and then cleared, each followed by a zeroed pointer report.
 */
package adb

import kotlinx.coroutines.delay

suspend fun RemoteInput2.executeTapSequence() {
    if (directMode) {
        val prefix = protocolCode()
        sendCommand("${prefix}x=0&y=0&action=0&button=1&id=0\n")
        delay(50)
        sendCommand("${prefix}x=0&y=0&action=1&button=1&id=0\n")
    } else {
        hidMode = (hidMode or 1) and 0xFF
        sendAbsolutePointer(0, 0, 0, 0)
        delay(50)
        hidMode = hidMode and 0xFE
        sendAbsolutePointer(0, 0, 0, 0)
    }
}
