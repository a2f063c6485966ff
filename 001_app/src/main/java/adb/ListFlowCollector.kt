package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class ListFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until listFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.listFlow().collect(
            RemoteInputFieldCollector(owner, 5)
        )
    }
}
