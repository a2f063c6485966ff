/*
 * Reads the shell process's output as UTF-8 text, line by line, and forwards each line to
 * commandChannel. It stops when the scope is no longer active, the stream ends or a read fails.
 * The reader is always closed on exit.
 */
package dev.talbera.atvtools.screens.main.shell

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.InterruptedIOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger

internal fun ShellViewModel.readShellOutput(scope: CoroutineScope) {
    val reader = try {
        BufferedReader(InputStreamReader(shellProcess?.inputStream, Charsets.UTF_8))
    } catch (e: Exception) {
        Logger.tag(logTag)
        Logger.d("Failed to open shell input stream", emptyArray<Any>(), e)
        return
    }

    try {
        // A null line stops the loop. This covers end of stream, an interrupted read and any other
        // logged read error.
        while (scope.isActive) {
            val line: String? = try {
                reader.readLine()
            } catch (io: InterruptedIOException) {
                null
            } catch (e: Exception) {
                Logger.tag(logTag)
                Logger.d("Error reading shell output", emptyArray<Any>(), e)
                null
            }
            // trySend never suspends, so a line the channel refuses is not delivered.
            if (line != null) commandChannel.trySend(line) else break
        }
    } finally {
        // Failures while closing are ignored
        runCatching { reader.close() }
    }
}
