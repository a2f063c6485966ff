/*
 * Writes the boolean setting through a BooleanValueEmitter, and NonCancellable keeps the write
 * going if the caller is cancelled.
 */
package app.service

import app.settings.BooleanValueEmitter
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun saveHorizontalScrollShell(value: Boolean) {
    withContext(NonCancellable) {
        val settings = AppSettingsHolder.settings
        settings.edit(BooleanValueEmitter(settings, value, null))
    }
}
