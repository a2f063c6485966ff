/*
 * Clears the status text field after 150 ms; if the coroutine is cancelled during the delay, the
 * old text stays.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ResetStatusAfterDelay(private val status: MutableState<TextFieldValue>) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(150)
        status.value = TextFieldValue("")
    }
}
