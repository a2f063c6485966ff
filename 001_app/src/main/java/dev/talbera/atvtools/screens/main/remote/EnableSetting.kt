/*
 * Suspends while the shared settings repository switches the setting on through setSettingEnabled.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.SettingsRepository

suspend fun enableSetting() {
    val settingsevts: SettingsRepository = Repositories.instance
    settingsevts.setSettingEnabled(true)
}
