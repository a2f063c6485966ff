/*
 * Delegates to the shared settings repository's fetchNewSettings to pull fresh settings.
 */
package dev.talbera.atvtools.screens.main.tools.screenrecord

import dev.talbera.atvtools.Repositories

suspend fun refreshSettings() {
    Repositories.settingsRepository.fetchNewSettings()
}
