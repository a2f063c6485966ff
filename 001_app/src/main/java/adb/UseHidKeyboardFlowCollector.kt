package adb

import kotlinx.coroutines.CoroutineScope
import app.service.AppSettingsHolder

internal class UseHidKeyboardFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until useHidKeyboardFlow completes, handing each value to RemoteInputFieldCollector.
        AppSettingsHolder.settings.useHidKeyboardFlow().collect(
            RemoteInputFieldCollector(owner, 9)
        )
    }
}
