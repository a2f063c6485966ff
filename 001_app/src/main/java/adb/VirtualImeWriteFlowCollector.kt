package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class VirtualImeWriteFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until virtualImeWriteFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.virtualImeWriteFlow().collect(
            RemoteInputFieldCollector(owner, 3)
        )
    }
}
