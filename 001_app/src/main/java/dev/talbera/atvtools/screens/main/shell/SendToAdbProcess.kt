/*
 * Routes an adb command: "shell" restarts interactive shell mode, and anything else runs as a
 * process whose output lines go into commandChannel.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.App

internal suspend fun ShellViewModel.sendToAdbProcess(command: String) {
    // Drops a three-character prefix, so "adb devices" yields "devices", and a bare prefix becomes
    // "help".
    val adbCommand = command.drop(3).trim().ifEmpty { "help" }

    addCommandToLinesDeque(command)
    val keyword = adbCommand.split(Regex("\\s+"))
    if (keyword.first() == "shell") {
        lineReceiver?.cancel()
        lineReceiver = null
        processorStopped = false

        if (!initServer()) {
            sendCommand("echo shell:\$(pwd)", recordCommand = false)
        }
    } else {
        with(startProcess(true, listOf("-P", "10202", "-s", "${App.adbDevice.host}:${App.adbDevice.port}") + keyword)) {
            inputStream.bufferedReader().use {
                it.lineSequence().forEach { line ->
                    commandChannel.trySend(line)
                }
            }
        }
    }
}
