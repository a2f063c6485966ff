/*
 * Copies the process's standard output into the view model's output text line by line, until end
 * of stream or an exception, which is logged.
 */
package dev.talbera.atvtools.screens.main.shell

import java.io.BufferedReader
import java.io.InputStreamReader
import logging.Logger

private suspend fun ShellBinaryViewModel.readServerOutput() {
    val serverStopped = serverStopped
    val process = process
    val reader = BufferedReader(InputStreamReader(process?.inputStream))
    try {
        while (true) {
            val line = reader.readLine() ?: break
            output.value += "$line\n"
        }
    } catch (e: Exception) {
        Logger.e(e)
    } finally {
        reader.close()
        // Runs whether reading ended normally or by an exception.
        serverStopped.g(true)
    }
}
