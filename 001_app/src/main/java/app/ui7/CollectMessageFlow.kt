/*
 * Collects the view model's mutableEvents flow, handing each value to a CollectorModel built with
 * 2 and the label state.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import app.flow.CollectorModel
import kotlinx.coroutines.CoroutineScope

internal class CollectMessageFlow(
    private val viewModel: MirrorViewModel,
    private val label: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEvents.collect(CollectorModel(2, label))
    }
}
