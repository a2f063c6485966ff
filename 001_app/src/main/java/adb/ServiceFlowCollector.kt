package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class ServiceFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until serviceFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.serviceFlow().collect(
            RemoteInputFieldCollector(owner, 3)
        )
    }
}
