package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class ListFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until listFlow completes, handing each value to SettingsFlowCollector.
        AppSettingsHolder.settings.listFlow().collect(
            SettingsFlowCollector(owner, 5)
        )
    }
}
