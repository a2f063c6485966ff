/*
 * Clears bit 0 of hidMode (3 becomes 2) and sends a zero pointer report.
 */
package adb

internal suspend fun RemoteInput2.clearStatusFlag() {
        hidMode = hidMode and 0xFE
        sendAbsolutePointer(0, 0, 0, 0)
    }
