/*
 * Handles one submitted command line. It first records the raw text in the history and saves it in
 * the background. Next it removes any "adb shell" prefix and clears queued output. Finally it
 * sends the remaining text down one of three paths: a shell restart, an adb process through
 * RunAdbCommand, or shell input.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shell.command.ShellInputChunk

class SubmitCommand(
    private val viewModel: AdbViewModel,
    private val cmd: String,
) {
    suspend operator fun invoke() {
        val raw = cmd
        // Blank input changes neither the history nor the shell.
        if (raw.isBlank()) return

        // Move the command to the top of the history, trimmed to the history limit
        val history = viewModel.stdoutBuffer
        // History keeps the raw, untrimmed text, so " ls" and "ls" count as different entries.
        val existing = history.indexOf(raw)
        if (existing >= 0) {
            history.removeAt(existing)
        }
        // For example, history ["ls","pwd"] with "pwd" submitted becomes ["pwd","ls"].
        history.add(0, raw)
        while (history.size > viewModel.historyLimit) {
            history.removeAt(history.lastIndex)
        }
        viewModel.viewModelScope.launch {
            // Saving is launched and not awaited, so the dispatch below does not wait for it.
            SaveHistoryJob(viewModel)()
        }

        val normalized = raw.trim()
        val effective = run {
            val stripped =
                when {
                    normalized.equals("adb shell", ignoreCase = true) -> ""
                    // "ADB SHELL   ls -l" becomes "ls -l".
                    normalized.startsWith("adb shell ", ignoreCase = true) ->
                        normalized.substring("adb shell ".length).trimStart()
                    else -> normalized
                }
            stripped
        }

        // Discard output still queued from earlier commands
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            while (viewModel.commandChannel.tryReceive().isSuccess);
        }

        if (effective.isEmpty()) {
            // Bare "adb shell": restart the interactive shell
            viewModel.receiveChannel?.cancel()
            viewModel.receiveChannel = null
            viewModel.running = false
            viewModel.appendLog(raw)
            if (!startShell(viewModel)) {
                viewModel.sendCommand("echo shell:$(pwd)", appendLog = false)
            }
            return
        }

        // Only "adb" alone or "adb" followed by a space matches; "adbd" does not.
        val isAdbCommand =
                effective.equals("adb", ignoreCase = true) ||
                effective.startsWith("adb ", ignoreCase = true)

        if (isAdbCommand) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                RunAdbCommand(viewModel, effective)()
            }
        } else {
            // With no open receive channel, the command goes through sendCommand; otherwise it is
            // written as bytes ending in a newline to the live shell.
            if (viewModel.receiveChannel == null) {
                viewModel.sendCommand(effective, appendLog = true)
            } else {
                // runCatching captures any failure from send, and its result is not used.
                viewModel.runCatching {
                    resultChannel.send(ShellInputChunk((effective + '\n').toByteArray()))
                }
            }
        }
    }
}
