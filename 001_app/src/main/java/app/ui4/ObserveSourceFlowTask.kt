/*
 * Collects the app's settings flow through a SettingsFlowCollector that wraps the view model's
 * group 0 state collector.
 */
package app.ui4

import app.compose.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.SettingsFlowCollector
import dev.talbera.atvtools.App

class ObserveSourceFlowTask(private val viewModel: PairingViewModel) {
    suspend operator fun invoke() {
        val settings = AppSettingsHolder.settings
        val flow = ComposeGroups.flowFor(App.Companion, settings)
        val collector = SettingsFlowCollector(StateCollector(viewModel, 0), settings, 0)
        // collect suspends while the flow keeps emitting, so this task returns only when the flow
        // ends or is cancelled.
        flow.collect(collector)
    }
}
