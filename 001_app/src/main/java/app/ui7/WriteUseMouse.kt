package app.ui7

import app.service.AppSettingsHolder
import app.settings.MouseWriter
import kotlinx.coroutines.CoroutineScope

internal class WriteUseMouse(private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read once, so the store and the writer both get the same settings object.
        val settings = AppSettingsHolder.settings
        settings.edit(MouseWriter(settings, enabled, null))
    }
}
