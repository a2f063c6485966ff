/*
 * Runs a RepositoryRefreshAction inside an action scope built from the shared settings, wrapped in
 * NonCancellable so that cancelling the caller does not stop the refresh midway.
 */
package app.service

import dev.talbera.atvtools.App
import app.settings.RepositoryRefreshAction
import app.support.CloseableUtils
import app.compose.ComposeGroups
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun nonCancellableRefreshCoroutine(forceRefresh: Boolean) {
    withContext(NonCancellable) {
        val settings = AppSettingsHolder.settings
        CloseableUtils.withScope(
            ComposeGroups.actionScope(App.context, settings),
            RepositoryRefreshAction(settings, forceRefresh),
        )
    }
}
