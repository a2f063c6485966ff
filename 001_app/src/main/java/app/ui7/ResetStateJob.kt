/*
 * Clears both flags after 5 seconds, but only when stateA is true and mode is NORMAL at the start.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun resetStateJob(
    mode: OverlayMode,
    stateA: MutableState<Boolean>,
    stateB: MutableState<Boolean>
) {
    if (!stateA.value || mode != OverlayMode.NORMAL) return
    // The condition is not checked again after the wait, so both flags are cleared even if stateA
    // changed meanwhile.
    delay(5000L)
    stateA.value = false
    stateB.value = false
}
