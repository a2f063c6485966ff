/*
 * Interrupts the shell while holding processMutex. If a line receiver is set, it sends one ETX
 * input chunk; otherwise, if the server has started, it interrupts the shell and prints the
 * working directory.
 */
package dev.talbera.atvtools.screens.main.shell

import kotlinx.coroutines.sync.withLock

internal class ShellInterrupter(private val viewModel: ShellViewModel) {

    suspend fun run() {
        viewModel.processMutex.withLock {
            if (viewModel.lineReceiver != null) {
                // runCatching drops a send failure, such as a closed channel, so the mutex is
                // still released normally.
                runCatching {
                    viewModel.inputChannel.send(
                        // ETX (Ctrl+C)
                        com.malinskiy.adam.request.shell.v2.ShellCommandInputChunk(
                            byteArrayOf(3),
                        ),
                    )
                }
            } else if (viewModel.serverStarted) {
                viewModel.interruptShell(2)
                // The output line starts with "shell:" followed by the directory that pwd prints.
                viewModel.sendCommand("echo shell:$(pwd)", false)
            }
        }
    }
}
