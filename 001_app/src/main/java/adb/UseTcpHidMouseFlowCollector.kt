package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class UseTcpHidMouseFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until useTcpHidMouseFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.useTcpHidMouseFlow().collect(
            RemoteInputFieldCollector(owner, 7)
        )
    }
}
