/*
 * Persists a font scale by editing the settings' data store, opened from the application context,
 * with SetScaleAction.
 */
package app.ui

import app.service.AppSettingsHolder
import dev.talbera.atvtools.App

class FontScaleSaver(private val scale: Float) {
    suspend fun save() {
        val settings = AppSettingsHolder.settings
        CloseableUtils.edit(ComposeGroups.dataStore(App.context, settings), SetScaleAction(settings, scale))
    }
}
