package app.service

import app.compose.ComposeGroups
import app.settings.BoolValueEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun nonCancellableApplyCoroutine(value: Boolean) {
    // NonCancellable so the value is written even if the calling coroutine is cancelled mid-write.
    withContext(NonCancellable) {
        val settings = AppSettingsHolder.settings
        CloseableUtils.withScope(
            ComposeGroups.actionScope(App.context, settings),
            BoolValueEmitter(settings, value),
        )
    }
}
