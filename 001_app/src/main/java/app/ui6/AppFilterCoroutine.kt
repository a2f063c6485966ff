/*
 * Narrows and orders an app list for display. It first limits apps to the chosen user and replaces
 * each app's enabled and uninstalled flags with that user's values, so every later filter sees
 * per-user state. Next come the search text, then each filter pair, then the sort and optional
 * reversal. In each pair the first member wins, so selecting both applies only the first.
 */
package app.ui6

import app.bridge.PackageModel
import java.util.Locale

class AppFilterCoroutine : suspend (String, List<PackageModel>, FilterParams) -> List<PackageModel> {

    override suspend fun invoke(query: String, apps: List<PackageModel>, params: FilterParams): List<PackageModel> {
        var filtered = apps
        val filters = params.filters

        // Filter by user profile
        val userId = params.userId
        if (userId != null) {
            // A non-numeric id falls back to user 0: "10" gives 10, but "abc" gives 0.
            val id = userId.toIntOrNull() ?: 0
            // An app without per-user lists (the companion server's apps call sends none) stays in every user's tab.
            filtered = filtered.filter { app ->
                val installed = app.installedUsers ?: return@filter true
                val uninstalled = app.uninstalledStates ?: emptyMap()
                // An app that is uninstalled for this user is kept here, so the uninstalled filter
                // below can still match it.
                installed.contains(id) || uninstalled.containsKey(id)
            }.map { app ->
                val isEnabled = app.enabledStates?.get(id) ?: app.isEnabled
                val isUninstalled = app.uninstalledStates?.get(id) ?: app.isUninstalled
                app.copyWith(isEnabled, isUninstalled)
            }
        }

        // Filter by search query
        if (!query.isBlank()) {
            val normalizedQuery = query.trim().lowercase()
            filtered = filtered.filter { app ->
                app.label.lowercase().contains(normalizedQuery) ||
                app.packageName.lowercase().contains(normalizedQuery)
            }
        }

        // Filter by app type
        if (filters.contains(AppFilter.SYSTEM_APPS)) {
            filtered = filtered.filter { it.isSystem }
        } else if (filters.contains(AppFilter.USER_APPS)) {
            filtered = filtered.filter { !it.isSystem }
        }

        // Filter by running state
        if (filters.contains(AppFilter.RUNNING)) {
            // Running means the package is in the running set and the app is also enabled and
            // installed, and STOPPED keeps exactly the rest.
            filtered = filtered.filter { it.packageName in params.runningPkgs && it.isEnabled && !it.isUninstalled }
        } else if (filters.contains(AppFilter.STOPPED)) {
            filtered = filtered.filter { it.packageName !in params.runningPkgs || !it.isEnabled || it.isUninstalled }
        }

        // Filter by enabled state
        if (filters.contains(AppFilter.ENABLED)) {
            filtered = filtered.filter { it.isEnabled && !it.isUninstalled }
        } else if (filters.contains(AppFilter.DISABLED)) {
            filtered = filtered.filter { !it.isEnabled && !it.isUninstalled }
        }

        // Filter by uninstalled state
        if (filters.contains(AppFilter.INSTALLED)) {
            filtered = filtered.filter { !it.isUninstalled }
        } else if (filters.contains(AppFilter.UNINSTALLED)) {
            filtered = filtered.filter { it.isUninstalled }
        }

        // Filter by launcher visibility; apps matched by the disabled or uninstalled filter are kept
        if (filters.contains(AppFilter.LAUNCHER_VISIBLE)) {
            filtered = filtered.filter {
                // A hidden app survives only when DISABLED is selected and the app is disabled but
                // installed, or when UNINSTALLED is selected and the app is uninstalled.
                it.isVisibleInLauncher ||
                !((!filters.contains(AppFilter.DISABLED) || it.isEnabled || it.isUninstalled) &&
                    (!filters.contains(AppFilter.UNINSTALLED) || !it.isUninstalled))
            }
        } else if (filters.contains(AppFilter.LAUNCHER_HIDDEN)) {
            filtered = filtered.filter { !it.isVisibleInLauncher }
        }

        // Apply sorting
        val sorted = when (params.sort) {
            SortField.NAME -> filtered.sortedBy { it.label.lowercase(Locale.ROOT) }
            SortField.INSTALL_DATE -> filtered.sortedByDescending { it.firstInstallTime }
            SortField.UPDATE_DATE -> filtered.sortedByDescending { it.lastUpdateTime }
            // Size means app plus data bytes, largest first, and dates sort newest first.
            SortField.SIZE -> filtered.sortedByDescending { it.appSize + it.dataSize }
        }

        // Apply ascending/descending order
        return if (params.reverse) {
            sorted.reversed()
        } else {
            sorted
        }
    }
}
