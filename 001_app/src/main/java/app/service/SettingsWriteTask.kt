package app.service

import app.compose.ComposeGroups
import app.settings.IntegerValueEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App

/**
 * Writes touchSurfaceEnabled through IntegerValueEmitter inside a context built for App and
 * settings.
 */
internal suspend fun SettingsWriteTask(touchSurfaceEnabled: Int) {
    val settings = AppSettingsHolder.instance
    val ctx = ComposeGroups.contextFor(App, settings)
    CloseableUtils.useContext(ctx) {
        IntegerValueEmitter(settings, touchSurfaceEnabled)
    }
}
