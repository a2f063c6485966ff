package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun DarkModeCoroutine(value: Boolean) {
    // NonCancellable lets the dark mode write finish even if the caller is cancelled.
    withContext(NonCancellable) {
        DarkModeTask(value)
    }
}
