package adb

import core.SettingsKeys

/**
 * Collects the changes of the settings entry.
 */
suspend fun RemoteModel.observeFlow() {

    // Uses collector tag 2, unlike observeState, which uses tag 1.
    SettingsKeys.entry.changes()
        .collect(RemoteModelCollector(this, 2))
}
