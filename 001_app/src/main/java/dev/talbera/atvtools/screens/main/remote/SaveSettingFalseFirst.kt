/*
 * Passes false to the settings repository's saveSetting and suspends until that call returns.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories

internal suspend fun saveSettingFalseFirst() {
    Repositories.settingsRepository.saveSetting(false)
}
