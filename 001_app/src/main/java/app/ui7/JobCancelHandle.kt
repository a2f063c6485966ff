/*
 * Disposal handler for a Compose effect: it cancels whatever job the state holds at disposal time,
 * then calls requestReconnect only if the active flag is still true.
 */
package app.ui7

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class JobCancelHandle(
    private val jobFlow: MutableState<Job?>,
    private val activeFlow: MutableState<Boolean>,
    private val flagId: Int,
) : DisposableEffectResult {
    override fun dispose() {
        jobFlow.value?.cancel()
        if (activeFlow.value) requestReconnect(flagId, activeFlow)
    }
}
