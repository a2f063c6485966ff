/*
 * Same check as sendStopCommand: with no open ADB connection, nothing is sent.
 */
package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.App
import dev.talbera.atvtools.adb.AdbConnection2

private fun sendStopCommandRetry() {
    if (App.adbClient.connection != null) {
        AdbConnection2.sendCommand("70\n")
    }
}
