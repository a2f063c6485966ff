/*
 * Collects the view model's events flow into a StateCollector built with 6 and two boolean states,
 * suspending until collection ends or is cancelled.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.ui.StateCollector
import kotlinx.coroutines.CoroutineScope

internal class CollectStateFlow(
    private val viewModel: MirrorViewModel,
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.collect(StateCollector(6, first, second))
    }
}
