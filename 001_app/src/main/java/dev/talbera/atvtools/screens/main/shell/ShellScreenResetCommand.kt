/*
 * After a 150 ms pause, clears the command field, leaving empty text with the cursor at position
 * 0.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

internal suspend fun resetCommandAfterDelay(command: MutableState<TextFieldValue>) {
    delay(150)
    command.value = TextFieldValue("", selection = TextRange(0))
}
