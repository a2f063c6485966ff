/*
 * Passes the state's current LayoutData to a suspending callback on each collect call.
 */
package app.ui7

import androidx.compose.runtime.MutableState

class StateCollector(
    private val collector: suspend (LayoutData) -> Unit,
    private val stateFlow: MutableState<LayoutData>
) {
    suspend fun collect() {
        collector(stateFlow.value)
    }
}
