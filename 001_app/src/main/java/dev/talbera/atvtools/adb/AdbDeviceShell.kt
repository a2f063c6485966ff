/*
 * Runs a shell command over the app's ADB connection and returns its output as text.
 */
package dev.talbera.atvtools.adb

import dev.talbera.atvtools.App

suspend fun adbShell(command: String): String {
    val response = App.adbConnection.shell(command, false)
    // Returns an empty string when the response or its output is null.
    return response?.output ?: ""
}
