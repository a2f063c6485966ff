package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class CursorSpeedFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until cursorSpeedFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.cursorSpeedFlow().collect(
            RemoteInputFieldCollector(owner, 8)
        )
    }
}
