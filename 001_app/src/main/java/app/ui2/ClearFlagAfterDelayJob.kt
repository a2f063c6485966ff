/*
 * Sets a Boolean state to false after five seconds, but only if it was true when run began.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClearFlagAfterDelayJob(
    private val flagState: MutableState<Boolean>,
) {
    suspend fun run() {
        if (flagState.value) {
            delay(5000)
            flagState.value = false
        }
    }
}
