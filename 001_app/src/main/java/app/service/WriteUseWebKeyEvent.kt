/*
 * Stores the web key event setting through the settings editor, then asks the current remote
 * input, if any, to reconnect.
 */
package app.service

import app.settings.UseWebKeyEventEmitter
import dev.talbera.atvtools.App

internal suspend fun writeUseWebKeyEvent(useWebKeyEvent: Boolean) {
    val settings = AppSettingsHolder.instance
    settings.edit(UseWebKeyEventEmitter(settings, useWebKeyEvent, null))
    App.holder.remoteInput?.reconnect(null)
}
