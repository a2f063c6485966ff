/*
 * Suspends while the shared settings repository switches the other setting on.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.SettingsRepository

suspend fun enableOtherSetting() {
    val settingsevts: SettingsRepository = Repositories.instance
    settingsevts.setOtherSettingEnabled(true)
}
