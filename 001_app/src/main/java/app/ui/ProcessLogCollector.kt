package app.ui

import app.adb.AdbClient
import shell.command.ShellResultChunk
import dev.talbera.atvtools.App
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import v9.l_2

/**
 * Reads the chunks of a running shell process into [logState] and, once the
 * stream ends, reconnects to the last device unless a shutdown was requested.
 */
class ProcessLogCollector(
    private val channel: ReceiveChannel<ShellResultChunk>,
    private val logState: AdbViewModel
) {

    suspend fun run() {
        try {
            for (chunk in channel) {
                try {
                    handleChunk(chunk)
                } catch (th: Throwable) {
                    // A chunk that fails is skipped; reading goes on
                }
            }
        } catch (th: Throwable) {
            // A failing stream is handled like a closed one
        }
        // Cleared whether the stream ended or failed, since both catch blocks fall through to
        // here.
        logState.running = false
        if (logState.shutdownRequested) {
            return
        }
        // An empty host means there is no last device to reconnect to.
        if (App.connection.host.length <= 0) {
            return
        }
        delay(1000L)
        val adbClient = AdbClient.getInstance()
        val connection = App.connection
        // Monitoring restarts only when connect returns true; a failed attempt is not retried
        // here.
        if (adbClient.connect(connection.host + ":" + connection.port, false, false)) {
            logState.startMonitor()
        }
    }

    private fun handleChunk(result: ShellResultChunk) {
        val stdout = result.stdout
        if (stdout != null) {
            val str = String(stdout, Charsets.UTF_8)
            val length = str.length
            // Characters build up across chunks and a line is sent only at '\n', so a partial line
            // at a chunk's end waits in the builder for the next chunk.
            for (i in 0 until length) {
                val cCharAt = str[i]
                val sb = logState.errorBuilder
                if (cCharAt == '\n') {
                    // trySend never suspends; a line the channel cannot take is lost, and the
                    // builder is cleared either way.
                    logState.commandChannel.trySend(logState.ansiRegex.format(l_2.q1(sb.toString(), '\r')))
                    sb.clear()
                } else {
                    sb.append(cCharAt)
                }
            }
        }
        val stderr = result.stderr
        if (stderr != null) {
            // This output is appended whole, with no line splitting.
            logState.outputBuilder.append(String(stderr, Charsets.UTF_8))
        }
    }
}
