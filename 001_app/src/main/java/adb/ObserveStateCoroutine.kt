package adb

import core.SettingsKeys
import dev.talbera.atvtools.App
import prefs.EntryCollector
import store.StoreFlows

/**
 * Observes the stored value of the settings entry.
 */
suspend fun RemoteModel.observeState() {
    val entry = SettingsKeys.entry
    // Suspends while the flow emits. Values go to collector tag 1.
    StoreFlows.read(App.helpers, entry)
        .collect(EntryCollector(RemoteModelCollector(this, 1), entry, 12))
}
