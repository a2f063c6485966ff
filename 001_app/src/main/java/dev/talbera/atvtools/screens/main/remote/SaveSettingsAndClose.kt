/*
 * Saves the settings through the settings repository and then hides the dialog; if saving throws,
 * the dialog stays open.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.Repositories

internal suspend fun saveSettingsAndClose(settings: GamepadSettings, showSettingsDialog: MutableState<Boolean>) {
    Repositories.settingsRepository.saveSettings(settings)
    showSettingsDialog.value = false
}
