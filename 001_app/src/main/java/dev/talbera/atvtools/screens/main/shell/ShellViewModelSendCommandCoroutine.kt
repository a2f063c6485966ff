/*
 * Runs one typed command: it records the command in history, strips an "adb shell" prefix, drains
 * pending output, then routes what remains. A bare "adb shell" resets the line receiver and calls
 * initServer. Commands starting with "adb" go to sendToAdbProcess. Other input either starts a
 * command through sendCommand or is written to the open shell v2 session.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.lifecycle.viewModelScope
import com.malinskiy.adam.request.shell.v2.ShellCommandInputChunk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ShellViewModel.sendCommandCoroutine(command: String) {
    if (command.isBlank()) return

    // Update history
    val existing = history.indexOf(command)
    // A repeated command moves to the front instead of appearing twice. For example, with
    // recentLimit 3, adding d to [a, b, c] gives [d, a, b].
    if (existing >= 0) history.removeAt(existing)
    history.add(0, command)
    while (history.size > recentLimit) history.removeAt(history.lastIndex)
    // addToHistory runs in its own coroutine, so this call does not wait for it.
    viewModelScope.launch { addToHistory() }

    // Prepare input and detect adb shell usage
    val trimmed = command.trim()
    // "adb shell ls" yields "ls" and "ADB SHELL" yields "", while any other input is only trimmed.
    val inputText = when {
        trimmed.equals("adb shell", ignoreCase = true) -> ""
        trimmed.startsWith("adb shell ", ignoreCase = true) -> trimmed.substring("adb shell ".length).trim()
        else -> trimmed
    }

    // Reset state off the main thread
    withContext(Dispatchers.IO) {
        resetAndClear(clearUi = false)
    }

    if (inputText.isEmpty()) {
        lineReceiver?.cancel()
        lineReceiver = null
        processorStopped = false
        addCommandToLinesDeque(command)
        // If initServer returns false, the code falls back to sendCommand with a pwd echo.
        if (!initServer()) {
            sendCommand("echo shell:\$(pwd)", false)
            return
        }
    } else {
        // The match ignores case. sendToAdbProcess is launched on IO, so this call returns without
        // waiting for it.
        if (inputText.equals("adb", ignoreCase = true) || inputText.startsWith("adb ", ignoreCase = true)) {
            viewModelScope.launch(Dispatchers.IO) { sendToAdbProcess(inputText) }
            return
        }
        val receiver = lineReceiver
        if (receiver == null) {
            sendCommand(inputText, true)
            return
        }
        // Feed subsequent input into the existing shell v2 session
        runCatching {
            // The appended newline ends the input line. runCatching swallows any failure to send.
            val bytes = (inputText + "\n").toByteArray(Charsets.UTF_8)
            inputChannel.send(ShellCommandInputChunk(bytes))
        }
    }
}
