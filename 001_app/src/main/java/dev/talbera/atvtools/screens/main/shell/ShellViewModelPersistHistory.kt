/*
 * Suspends while the settings repository saves the current history list.
 */
package dev.talbera.atvtools.screens.main.shell

import dev.talbera.atvtools.Repositories

internal suspend fun ShellViewModel.persistHistory() {
    Repositories.settings.saveHistory(history)
}
