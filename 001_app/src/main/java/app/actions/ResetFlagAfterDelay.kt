package app.actions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Resets a boolean flag to false five seconds after it was set.
 * Does nothing if the flag is already false.
 */
suspend fun resetFlagAfterDelay(
    targetState: MutableState<Boolean>,
) {
    // The flag is checked only once, so setting it again during the wait still ends in false.
    if (targetState.value) {
        delay(5000L)
        targetState.value = false
    }
}
