/*
 * Moves a path to the front of the view model's history, trims the list, saves it to the settings
 * repository, and then publishes it on the main thread.
 */
package app.ui

import app.service.AppSettingsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PathHistoryUpdater {
    private val store: AdbViewModel
    private val path: String

    constructor(store: AdbViewModel, path: String) {
        this.store = store
        this.path = path
    }

    suspend fun update() {
        try {
            // Most recent path first, trimmed to the configured history size.
            val updated = store.pathHistory.toMutableList()
            // Removing the path first means a repeated path appears only once.
            updated.remove(path)
            updated.add(0, path)

            while (updated.size > store.maxPathHistory)
                updated.removeAt(updated.lastIndex)

            AppSettingsHolder.repository.savePathHistory(updated)

            withContext(Dispatchers.Main) {
                // Only reached after the save succeeds, so a failure leaves the old history in
                // place.
                store.pathHistory = updated
            }
        } catch (e: Throwable) {
            R6.b_2.n()
        }
    }
}
