package app.ui7

import androidx.datastore.preferences.core.edit
import app.prefs.SettingsEditor
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

internal class RunAdbCommand(private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read once, so the store that is opened and the editor both get the same settings object.
        val settings = AppSettingsHolder.settings
        App.dataStore(settings).edit(SettingsEditor(settings, enabled, null))
    }
}
