/*
 * After delayMillis, hands any non-empty text to the callback then held in callbackState, clears
 * the text and calls onFinished with an empty string; empty text is left alone.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClearTextAfterDelay(
    private val delayMillis: Long,
    private val onFinished: (String) -> Unit,
    private val textState: MutableState<String>,
    private val callbackState: MutableState<(String) -> Unit>,
) {

    suspend fun run() {
        delay(delayMillis)
        if (textState.value.length > 0) {
            callbackState.value.invoke(textState.value)
            textState.value = ""
            onFinished("")
        }
    }
}
