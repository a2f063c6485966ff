/*
 * Collects the app's settings flow through a PreferenceFlowMapper that wraps the view model's
 * group 1 state collector.
 */
package app.ui4

import app.compose.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.PreferenceFlowMapper
import dev.talbera.atvtools.App

class ObserveTargetFlowTask(private val viewModel: PairingViewModel) {
    suspend operator fun invoke() {
        val settings = AppSettingsHolder.settings
        val flow = ComposeGroups.flowFor(App.Companion, settings)
        val collector = PreferenceFlowMapper(StateCollector(viewModel, 1), settings, 3)
        // collect suspends while the flow keeps emitting, so this returns only on completion or
        // cancellation.
        flow.collect(collector)
    }
}
