/*
 * Runs one "adb …" line. A "shell" subcommand restarts the interactive shell; any other subcommand
 * starts a process aimed at the connected device and streams its output lines into commandChannel.
 */
package app.ui

import dev.talbera.atvtools.App

class RunAdbCommand(
    private val viewModel: AdbViewModel,
    private val command: String,
) {
    suspend operator fun invoke() {
        // Drops the first three characters, which are the "adb" prefix: "adb  devices -l" becomes
        // "devices -l", and a bare "adb" becomes "help".
        val rest = if (command.length >= 3) command.substring(3).trim() else ""
        val adbCmd = if (rest.isEmpty()) "help" else rest
        viewModel.appendLog(command)
        // Splits on runs of whitespace, so repeated spaces yield no empty arguments.
        val parts = adbCmd.split(Regex("\\s+"))
        val isShell = parts.firstOrNull() == "shell"
        if (isShell) {
            viewModel.receiveChannel?.cancel()
            viewModel.receiveChannel = null
            viewModel.running = false
            // If startShell returns false, an echo command is sent through the fallback path
            // instead.
            if (!startShell(viewModel)) {
                viewModel.sendCommand("echo shell:\$(pwd)", false)
            }
        } else {
            val device = App.connectedDevice
            // Placed before the command, e.g. "-P 10202 -s host:port devices".
            val serialArgs = listOf("-P", "10202", "-s", "${device.configuredHost}:${device.configuredPort}")
            // The device arguments come before the user's own arguments.
            val process = viewModel.startProcess(true, serialArgs + parts)
            process.inputStream.bufferedReader().use { reader ->
                reader.lineSequence().forEach { line -> viewModel.commandChannel.trySend(line) }
            }
        }
    }
}
