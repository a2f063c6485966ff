/*
 * Clears bit 1 (value 2) of hidMode, which also keeps only its low byte, then sends a zeroed
 * absolute pointer report.
 */
package adb

suspend fun RemoteInput2.executeResetFlag() {
    hidMode = hidMode and 0xFD
    sendAbsolutePointer(0, 0, 0, 0)
}
