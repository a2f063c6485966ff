package adb

import dev.talbera.atvtools.App
import groups.ComposeGroups
import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder
import store.SettingsValueCollector

internal class DeviceFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Collects groups observed over App settings into SettingsFlowCollector wrapped by
        // SettingsValueCollector, suspending until that flow completes.
        ComposeGroups.observe(
            App,
            AppSettingsHolder.settings
        ).collect(
            SettingsValueCollector(
                SettingsFlowCollector(owner, 6),
                AppSettingsHolder.settings,
                8
            )
        )
    }
}
