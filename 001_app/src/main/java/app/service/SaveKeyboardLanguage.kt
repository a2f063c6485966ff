package app.service

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun saveKeyboardLanguage(language: String) {
    // NonCancellable lets the language write complete even if the caller is cancelled.
    withContext(NonCancellable) {
        writeKeyboardLanguage(language)
    }
}
