package adb

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder
import app.settings.SettingsFlowCollector as SettingsValueCollector

internal class ScanFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Collects groups observed over App settings into SettingsFlowCollector wrapped by
        // SettingsValueCollector, suspending until that flow completes.
        with(AppSettingsHolder.settings) { App.context.settingsStore.data }.collect(
            SettingsValueCollector(
                SettingsFlowCollector(owner, 4),
                AppSettingsHolder.settings,
                9
            )
        )
    }
}
