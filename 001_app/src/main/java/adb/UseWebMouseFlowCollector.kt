package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class UseWebMouseFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until useWebMouseFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.useWebMouseFlow().collect(
            RemoteInputFieldCollector(owner, 5)
        )
    }
}
