/*
 * Sets users to the apps' distinct user ids in numeric order, asking the connection only when no
 * app lists any. It clears errorState when at most one user exists, then loads running apps.
 */
package app.ui6

import app.bridge.PackageModel
import dev.talbera.atvtools.App

suspend fun AppsViewModel.loadTagsCoroutine(rawApps: List<PackageModel>) {
    val uniqueIds = rawApps
        .flatMap { app -> app.installedUsers ?: emptyList() }
        .distinct()
        .sorted()
        .map { id -> id.toString() }

    if (uniqueIds.isNotEmpty()) {
        users.value = uniqueIds
    } else {
        val connection = App.connection
        users.value = connection.listUserIds()
    }

    if (users.value.size <= 1) {
        errorState.value = null
    }

    loadRunningApps()
}
