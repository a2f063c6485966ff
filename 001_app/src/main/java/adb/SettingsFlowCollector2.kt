package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class SettingsFlowCollector2(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until settingsFlow completes, handing each value to SettingsFlowCollector.
        AppSettingsHolder.settings.settingsFlow().collect(
            SettingsFlowCollector(owner, 7)
        )
    }
}
