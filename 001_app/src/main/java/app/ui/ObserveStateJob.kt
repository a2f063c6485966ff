/*
 * Collects the settings flow built from the application instance and the shared settings holder,
 * passing each emission through a SettingsFlowCollector wrapped around the view model.
 */
package app.ui

import app.service.AppSettingsHolder
import app.settings.SettingsFlowCollector
import dev.talbera.atvtools.App

import kotlinx.coroutines.CoroutineScope

class ObserveStateJob(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val settings = AppSettingsHolder.settings
        val flow = i0.j.v(App.instance, settings)
        flow.collect(SettingsFlowCollector(FlowCollectorLambda(this.viewModel, 2), settings, 13))
    }
}
