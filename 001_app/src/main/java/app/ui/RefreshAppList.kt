/*
 * Takes the current settings and hands stdoutBuffer, passed through SaveHistoryTransform, to
 * updateSettings on the store that settingsStore returns for App.
 */
package app.ui

import app.service.AppSettingsHolder
import app.settings.SaveHistoryTransform
import app.state.settingsStore
import app.store.updateSettings
import dev.talbera.atvtools.App

class RefreshAppList(private val viewModel: AdbViewModel) {
    suspend operator fun invoke() {
        val appSettings = AppSettingsHolder.get()
        val visible = settingsStore(App, appSettings)
        val appLabelById = SaveHistoryTransform(viewModel.stdoutBuffer, appSettings, null)
        updateSettings(visible, appLabelById)
    }
}
