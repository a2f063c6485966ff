package app.ui

import app.service.AppSettingsHolder

/** Collects the settings flow and forwards each value to a collector for the view model. */
class FlowCollectingTask(val viewModel: AdbViewModel) {
    suspend fun collectSettings() {
        // Suspends until the flow completes; flow or collector errors propagate.
        AppSettingsHolder.settingsFlow().collect(ValueCollector2(viewModel, 1))
    }
}
