package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class StateFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until stateFlow completes, handing each value to SettingsFlowCollector.
        AppSettingsHolder.settings.stateFlow().collect(
            SettingsFlowCollector(owner, 8)
        )
    }
}
