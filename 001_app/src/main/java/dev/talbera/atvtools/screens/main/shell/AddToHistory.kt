package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.Repositories

/**
 * Saves the shell command history to the settings.
 */
internal suspend fun ShellViewModel.addToHistory() {
    // Saves the whole history list, not only the newest command.
    return Repositories.settings.setHistory(history)
}
