/*
 * Saves a new font scale through the settings repository.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.Repositories

internal suspend fun ShellViewModel.updateTextScale(newScale: Float) {
    Repositories.settings.saveFontScale(newScale)
}
