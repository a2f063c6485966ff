package app.actions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears a status value to null five seconds after it was set.
 * Does nothing if the value is already null.
 */
suspend fun clearValueAfterDelay(
    targetState: MutableState<String?>,
) {
    // The value is checked only once, so a value set during the wait is still cleared when it
    // ends.
    if (targetState.value != null) {
        delay(5000L)
        targetState.value = null
    }
}
