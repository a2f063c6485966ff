/*
 * Loads launcher data by running two emitters, one after the other, each inside a coroutine
 * context built from App and the shared settings.
 */
package app.ui6

import app.compose.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.EnumNameEmitter
import app.settings.NameListEmitter
import dev.talbera.atvtools.App
import kotlinx.coroutines.withContext

class LauncherAppLoader {

    suspend fun load() {
        val prefs = AppSettingsHolder.settings

        val launcherFilter = setOf(AppFilter.LAUNCHER_VISIBLE)
        val launcherList = NameListEmitter(launcherFilter, prefs)
        withContext(ComposeGroups.contextFor(App, prefs), launcherList)

        val displayName = SortField.NAME
        val sorted = EnumNameEmitter(prefs, displayName)
        withContext(ComposeGroups.contextFor(App, prefs), sorted)

        // Runs only after both emitters return, since withContext suspends until its block
        // finishes.
        prefs.setUseNewRecorder(false)
    }
}
