/*
 * After a 150 ms pause, empties the command field and places the cursor at position 0, the same
 * steps as resetCommandAfterDelay.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

private suspend fun resetCommandAfterDelayAlt(command: MutableState<TextFieldValue>) {
    delay(150)
    command.value = TextFieldValue("", selection = TextRange(0))
}
