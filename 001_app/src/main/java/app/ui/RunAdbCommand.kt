package app.ui

import dev.talbera.atvtools.App

class RunAdbCommand(
    private val viewModel: AdbViewModel,
    private val command: String,
) {
    suspend operator fun invoke() {
        // Drops the leading "adb": "adb devices" gives "devices", and a bare "adb" gives "help".
        val rest = if (command.length >= 3) command.substring(3).trim() else ""
        val adbCmd = if (rest.isEmpty()) "help" else rest
        viewModel.appendLog(command)
        // Splits on single spaces, so repeated spaces yield empty arguments.
        val parts = adbCmd.split(" ")
        val isShell = parts.firstOrNull() == "shell"
        if (isShell) {
            viewModel.receiveChannel?.cancel()
            viewModel.receiveChannel = null
            viewModel.running = false
            viewModel.appendLog(command)
            if (!startShell(viewModel)) {
                viewModel.sendCommand("echo shell:\$(pwd)", false)
            }
        } else {
            val device = App.connectedDevice
            // Appended after the command, e.g. "devices -P 10202 -s host:port".
            val serialArgs = listOf("-P", "10202", "-s", "${device.configuredHost}:${device.configuredPort}")
            val process = viewModel.startProcess(true, parts + serialArgs)
            // Reads until the process closes its output. trySend drops any line the channel cannot
            // take at once.
            process.inputStream.bufferedReader().use { reader ->
                reader.lineSequence().forEach { line -> viewModel.commandChannel.trySend(line) }
            }
        }
    }
}
