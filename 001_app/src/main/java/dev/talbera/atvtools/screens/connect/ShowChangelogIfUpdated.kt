/*
 * Compares the version read from a ConnectionFlow over the settings repository with the current
 * version and sets the changelog flag when they differ.
 */
package dev.talbera.atvtools.screens.connect

import androidx.compose.runtime.MutableState
import androidx.media3.common.a_2
import dev.talbera.atvtools.App
import dev.talbera.atvtools.Repositories
import dev.talbera.atvtools.data.ConnectionFlow
import kotlinx.coroutines.flow.first

suspend fun showChangelogIfUpdated(
    currentVersion: String,
    showChangelog: MutableState<Boolean>
) {
    val settingsRepository = Repositories.settingsRepository
    val flow = a_2.p(App.appContext, settingsRepository)
    val savedVersion = ConnectionFlow(flow, settingsRepository, 0).first() as String

    // This function only sets the flag to true and never clears it.
    if (savedVersion != currentVersion) {
        showChangelog.value = true
    }
}
