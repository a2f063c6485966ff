package adb

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder
import app.settings.SettingsFlowCollector

internal class ScanFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Collects groups observed over App settings into RemoteInputFieldCollector wrapped by
        // SettingsFlowCollector, suspending until that flow completes.
        with(AppSettingsHolder.settings) { App.context.settingsStore.data }.collect(
            SettingsFlowCollector(
                RemoteInputFieldCollector(owner, 4),
                AppSettingsHolder.settings,
                9
            )
        )
    }
}
