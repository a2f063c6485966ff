package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun NonCancellableThemeSync(touchSurfaceEnabled: Boolean) {
    // NonCancellable lets both the write and the reconnect finish even if the caller is cancelled.
    withContext(NonCancellable) {
        ThemeSyncTask(touchSurfaceEnabled)
    }
}
