/*
 * Builds a settings sync block from the view model's settings state and the shared repository,
 * then passes it to b2.l_2.m.
 */
package app.ui

import dev.talbera.atvtools.App
import app.service.AppSettingsHolder
import app.settings.SettingsSyncBlock

class StoreRefresher {
    private val store: AdbViewModel

    constructor(store: AdbViewModel) {
        this.store = store
    }

    suspend fun refresh() {
        val repository = AppSettingsHolder.repository
        val state = store.settingsState
        b2.l_2.m(i0.j.g(App.instance, repository), SettingsSyncBlock(state, repository))
    }
}
