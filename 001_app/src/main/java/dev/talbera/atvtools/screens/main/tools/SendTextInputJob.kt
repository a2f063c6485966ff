/*
 * Types the stored text on the device by sending one shell `input text` command over the app's adb
 * connection.
 */
package dev.talbera.atvtools.screens.main.tools

import dev.talbera.atvtools.App

/**
 * Отправляет текст на ATV-устройство через adb-команду `input text ...`.
 */
class SendTextInputJob(
    private val text: String,
) {
    suspend operator fun invoke() {
        App.adbConnection.sendCommand("input text ${shellQuote(text)}", true)
    }

    /**
     * Puts the value in single quotes for the shell and turns each inner quote into '\'', so it's
     * becomes 'it'\''s'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"
}
