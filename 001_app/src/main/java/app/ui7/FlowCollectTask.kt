/*
 * Collects App.deviceState with collectLatest, handing each value to a StateUpdateTask; a newer
 * value cancels unfinished handling of the previous one.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FlowCollectTask(
    val presenter: MirrorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        App.deviceState.collectLatest(StateUpdateTask(presenter))
    }
}
