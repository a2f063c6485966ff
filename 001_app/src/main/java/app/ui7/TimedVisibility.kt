/*
 * Flashes visibleState: it turns true after 1 s, then false 5 s later.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class TimedVisibility(
    private val checkFirst: Boolean,
    private val enabledState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>
) {
    suspend fun run() {
        // enabledState is read once here, so changes during the delays are not seen.
        if (checkFirst && enabledState.value) {
            delay(1000L)
            visibleState.value = true
            delay(5000L)
            visibleState.value = false
        } else {
            // Any other case hides it immediately, without delay.
            visibleState.value = false
        }
    }
}
