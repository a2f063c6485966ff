/*
 * Sets bit 0 of hidMode (2 becomes 3), then sends a zero pointer report.
 */
package adb

internal suspend fun RemoteInput2.setStatusFlag() {
        hidMode = (hidMode or 1) and 0xFF
        sendAbsolutePointer(0, 0, 0, 0)
    }
