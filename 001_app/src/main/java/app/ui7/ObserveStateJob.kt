/*
 * Collects the view model's state through StateValueFlow with argument 3, skips consecutive equal
 * values, and passes each new value to a PreferenceCollector built on the same view model.
 */
package app.ui7

import app.settings.compose.PreferenceCollector
import app.support.StateValueFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveStateJob(
    private val viewModel: RemoteViewModel2
) {
    suspend operator fun invoke() {
        val stateFlow = viewModel.state
        val distinctFlow = StateValueFlow(stateFlow, 3).distinctUntilChanged()
        val preferenceCollector = PreferenceCollector(viewModel, 10)
        distinctFlow.collect(preferenceCollector)
    }
}
