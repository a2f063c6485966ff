package app.service

import app.settings.FlagWriter
import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class SetPersistentModeWrapper(private val enabled: Boolean) {

    suspend fun run() {
        // NonCancellable keeps the write going if the caller is cancelled.
        withContext(NonCancellable) {
            b2.l_2.m(
                    i0.j.g(App, AppSettingsHolder.settings),
                    FlagWriter(AppSettingsHolder.settings, enabled))
        }
    }
}
