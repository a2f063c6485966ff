package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun NonCancellableSettingsWriter(touchSurfaceEnabled: Int) {
    // NonCancellable lets the settings write complete even when the calling scope is cancelled.
    withContext(NonCancellable) {
        SettingsWriteTask(touchSurfaceEnabled)
    }
}
