/*
 * Hands new touchscreen settings to the shared settings repository to be persisted.
 */
package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.Repositories

internal suspend fun saveTouchscreenSettings(newSettings: TouchscreenSettings) {
    Repositories.settingsRepository.saveSettings(newSettings)
}
