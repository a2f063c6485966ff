package app.service

import app.compose.ComposeGroups
import app.settings.FloatValueEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App

suspend fun floatConfigCoroutine(value: Float) {
    val settings = AppSettingsHolder.settings
    val scope = ComposeGroups.actionScope(App.context, settings)
    val emitter = FloatValueEmitter(settings, value)
    // No NonCancellable wrapper here, so cancelling the caller can stop this write.
    CloseableUtils.withScope(scope, emitter)
}
