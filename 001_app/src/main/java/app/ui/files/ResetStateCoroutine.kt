package app.ui.files

import app.service.AppSettingsHolder
import app.settings.StringValueEmitter
import dev.talbera.atvtools.App

/**
 * Coroutine wrapper: Stores the name of the given sort order in the settings store.
 */
private suspend fun resetState(sortOrder: SortOrder) {
    val settings = AppSettingsHolder.settings
    val value = sortOrder.name
    // Stores the constant's name, so renaming a SortOrder constant changes what gets stored.
    ComposeGroups.settingsStore(App, settings).update(StringValueEmitter(settings, value, null))
}
