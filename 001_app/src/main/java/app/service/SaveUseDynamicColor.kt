package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun saveUseDynamicColor(value: Boolean) {
    // NonCancellable lets the dynamic colour write finish even if the caller is cancelled.
    withContext(NonCancellable) {
        writeUseDynamicColor(value)
    }
}
