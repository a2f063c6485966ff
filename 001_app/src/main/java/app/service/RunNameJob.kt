package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun runNameJob(name: String) {
    // NonCancellable lets the name write complete even if the caller is cancelled.
    withContext(NonCancellable) {
        applyNameJob(name)
    }
}
