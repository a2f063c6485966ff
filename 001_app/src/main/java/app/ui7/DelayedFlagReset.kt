/*
 * Calls showTimedHighlight for the flag, waits 20 milliseconds, then calls requestReconnect with
 * the same flag id and state.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedFlagReset(
    private val flagId: Int,
    private val flagFlow: MutableState<Boolean>,
) {
    suspend fun reset() {
        showTimedHighlight(flagId, flagFlow)
        delay(20L)
        requestReconnect(flagId, flagFlow)
    }
}
