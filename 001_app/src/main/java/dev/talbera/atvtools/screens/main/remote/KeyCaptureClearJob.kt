/*
 * Waits a set time, then hands any captured text to a callback and clears it.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

private suspend fun clearKeyCaptureText(
    delayMillis: Long,
    delayedJob: State<(String) -> Unit>,
    onTextChanged: (String) -> Unit,
    text: MutableState<String>
) {
    delay(delayMillis)
    // If the text was already emptied during the delay, nothing is passed on or reset.
    if (text.value.isNotEmpty()) {
        delayedJob.value(text.value)
        text.value = ""
        onTextChanged("")
    }
}
