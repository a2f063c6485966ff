/*
 * Writes the given code into a preferences DataStore through a StringEntryEmitter edit, suspending
 * until the edit completes.
 */
package app.ui4

import androidx.datastore.preferences.core.edit
import app.service.AppSettingsHolder
import app.settings.StringEntryEmitter
import dev.talbera.atvtools.App

internal suspend fun sendRequest(code: String?) {
    val settings = AppSettingsHolder.settings
    i0.j.g(App.instance, settings).edit(StringEntryEmitter(settings, code, null))
}
