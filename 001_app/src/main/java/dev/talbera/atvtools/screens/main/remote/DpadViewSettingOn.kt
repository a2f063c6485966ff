/*
 * Marks the d-pad as visible in the shared settings repository.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories

internal suspend fun dpadViewSettingOn() {
    Repositories.settingsRepository.setDpadVisible(true)
}
