/*
 * Saves the given version string as the stored changelog version.
 */
package dev.talbera.atvtools.screens.connect

import dev.talbera.atvtools.Repositories

suspend fun markChangelogSeen(currentVersion: String) {
    Repositories.settingsRepository.saveChangelogVersion(currentVersion)
}
