/*
 * Toggles one app-list filter and persists the resulting set. An active filter is removed;
 * otherwise it is added after clearing the filters that conflict with it. Toggling RUNNING or
 * STOPPED also reloads the running-apps list.
 */
package app.ui6

import dev.talbera.atvtools.App

suspend fun filterToggleCoroutine(viewModel: AppsViewModel, filter: AppFilter) {
    // Works on a copy of the current filters; only the saved preferences are written here.
    val updated = viewModel.launcherState.value.toMutableSet()
    if (updated.contains(filter)) {
        updated.remove(filter)
    } else {
        // a filter and its counterpart exclude each other
        val counterpart = when (filter) {
            AppFilter.SYSTEM_APPS -> AppFilter.USER_APPS
            AppFilter.USER_APPS -> AppFilter.SYSTEM_APPS
            AppFilter.LAUNCHER_VISIBLE -> AppFilter.LAUNCHER_HIDDEN
            AppFilter.LAUNCHER_HIDDEN -> AppFilter.LAUNCHER_VISIBLE
            AppFilter.RUNNING -> AppFilter.STOPPED
            AppFilter.STOPPED -> AppFilter.RUNNING
            AppFilter.DISABLED -> AppFilter.ENABLED
            AppFilter.ENABLED -> AppFilter.DISABLED
            AppFilter.UNINSTALLED -> AppFilter.INSTALLED
            AppFilter.INSTALLED -> AppFilter.UNINSTALLED
        }
        updated.remove(counterpart)
        // Beyond the direct counterpart, some filters clear others as well. For example, selecting
        // UNINSTALLED from {RUNNING, ENABLED, USER_APPS} leaves {USER_APPS, UNINSTALLED}.
        when (filter) {
            AppFilter.RUNNING -> {
                updated.remove(AppFilter.DISABLED)
                updated.remove(AppFilter.UNINSTALLED)
            }
            AppFilter.DISABLED -> {
                updated.remove(AppFilter.RUNNING)
                updated.remove(AppFilter.UNINSTALLED)
            }
            AppFilter.ENABLED -> updated.remove(AppFilter.UNINSTALLED)
            AppFilter.UNINSTALLED -> {
                updated.remove(AppFilter.RUNNING)
                updated.remove(AppFilter.DISABLED)
                updated.remove(AppFilter.ENABLED)
            }
            else -> {}
        }
        updated.add(filter)
    }
    AppListPrefs.saveFilters(App.context, updated)
    if (filter == AppFilter.RUNNING || filter == AppFilter.STOPPED) {
        viewModel.loadRunningApps()
    }
}
