package app.ui6

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.bridge.PackageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

typealias Package = PackageModel

/** The apps list's filters; each has a counterpart that excludes it (filterToggleCoroutine). */
enum class AppFilter { SYSTEM_APPS, USER_APPS, LAUNCHER_VISIBLE, LAUNCHER_HIDDEN, RUNNING, STOPPED, ENABLED, DISABLED, INSTALLED, UNINSTALLED }

enum class SortField { NAME, INSTALL_DATE, UPDATE_DATE, SIZE }

/** The package actions runPackageAction runs over ADB. */
enum class ActionType { ENABLE, DISABLE_USER, FORCE_STOP, CLEAR, UNINSTALL, INSTALL_EXISTING }

enum class ConflictAction { REPLACE, SKIP, KEEP_BOTH }

/** What a row of the apps list shows as its title. */
enum class AppLabelMode { NAME, PACKAGE_NAME }

/** The entry with the per-user states of userId in place of the overall ones. */
fun PackageModel.copyWith(isEnabled: Boolean, isUninstalled: Boolean): PackageModel =
    copy(isEnabled = isEnabled, isUninstalled = isUninstalled)

private val Context.appListStore by preferencesDataStore("app_list")

/** Filters, sort field and reverse of the apps list, kept in DataStore. */
object AppListPrefs {
    private val FILTERS = stringSetPreferencesKey("app_filters")
    private val SORT = stringPreferencesKey("app_sort_field")
    private val REVERSE = booleanPreferencesKey("app_sort_reverse")
    private val LABEL_MODE = stringPreferencesKey("app_label_mode")

    fun labelMode(context: Context): Flow<AppLabelMode> = context.appListStore.data.map { prefs ->
        AppLabelMode.entries.firstOrNull { it.name == prefs[LABEL_MODE] } ?: AppLabelMode.NAME
    }

    suspend fun saveLabelMode(context: Context, mode: AppLabelMode) {
        context.appListStore.edit { it[LABEL_MODE] = mode.name }
    }

    fun filters(context: Context): Flow<Set<AppFilter>> = context.appListStore.data.map { prefs ->
        prefs[FILTERS]?.mapNotNull { name -> AppFilter.entries.firstOrNull { it.name == name } }?.toSet()
            ?: setOf(AppFilter.LAUNCHER_VISIBLE)
    }

    fun sortField(context: Context): Flow<SortField> = context.appListStore.data.map { prefs ->
        SortField.entries.firstOrNull { it.name == prefs[SORT] } ?: SortField.NAME
    }

    fun reverse(context: Context): Flow<Boolean> = context.appListStore.data.map { it[REVERSE] ?: false }

    suspend fun saveFilters(context: Context, filters: Set<AppFilter>) {
        context.appListStore.edit { it[FILTERS] = filters.map { f -> f.name }.toSet() }
    }

    suspend fun saveSortField(context: Context, field: SortField, reverse: Boolean) {
        context.appListStore.edit {
            it[SORT] = field.name
            it[REVERSE] = reverse
        }
    }
}
