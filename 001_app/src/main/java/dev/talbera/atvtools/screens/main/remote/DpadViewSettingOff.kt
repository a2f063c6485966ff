/*
 * Persists the d-pad flag as false through the shared settings repository.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories

internal suspend fun dpadViewSettingOff() {
    Repositories.settingsRepository.setDpadFlag(false)
}
