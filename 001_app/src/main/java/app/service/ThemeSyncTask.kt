package app.service

import app.compose.ComposeGroups
import app.settings.BoolFEmitter
import app.support.CloseableUtils
import dev.talbera.atvtools.App

internal suspend fun ThemeSyncTask(touchSurfaceEnabled: Boolean) {
    val settings = AppSettingsHolder.instance
    val ctx = ComposeGroups.contextFor(App, settings)
    CloseableUtils.useContext(ctx) {
        BoolFEmitter(settings, touchSurfaceEnabled)
    }
    // Reconnects the remote input after the write; a null remoteInput skips this step.
    App.holder.remoteInput?.reconnect(null)
}
