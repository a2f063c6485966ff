package app.ui6

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adb.AdbUtils
import app.bridge.PackageModel
import app.service.AppHelpers
import app.service.AppSettingsHolder
import app.settings.MappedFlow
import app.util.ImageLoaderFactory
import app.util.LogHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that loads installed apps, tracks which ones are running, and builds the filtered app list
 * from the search query, the stored filters, the sort field and the running apps.
 */
class AppsViewModel : ViewModel() {

    val isRefreshing = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val isVisible = mutableStateOf(false)
    val isEnabled = mutableStateOf(false)

    val apps = MutableStateFlow<List<Package>>(emptyList())

    private val queryState = MutableStateFlow("")
    val query: StateFlow<String> = queryState.asStateFlow()

    var loadJob: Job? = null

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves. Until the first value arrives, the launcher-visible filter is used.
     */
    val launcherState: StateFlow<Set<AppFilter>> =
        MappedFlow(i0.j.v(App.appHelpers, AppSettingsHolder.settings), AppSettingsHolder.settings, 6)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), setOf(AppFilter.LAUNCHER_VISIBLE))

    val nameState: StateFlow<SortField> =
        MappedFlow(i0.j.v(App.appHelpers, AppSettingsHolder.settings), AppSettingsHolder.settings, 7)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SortField.NAME)

    val settingsState: StateFlow<Boolean> =
        MappedFlow(
            AppSettingsHolder.settings.getSettingsStore(AppHelpers.getAppContext()).data,
            AppSettingsHolder.settings,
            9
        )
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Package names of the apps that are currently running
    val selection = MutableStateFlow<Set<String>>(emptySet())

    val selectionState = MutableStateFlow<Set<String>>(emptySet())
    val selectionView: StateFlow<Set<String>> = selectionState

    val listState = MutableStateFlow<List<Package>>(emptyList())
    val listView: StateFlow<List<Package>> = listState

    val errorState = MutableStateFlow<String?>(null)
    val errorView: StateFlow<String?> = errorState

    /**
     * Recomputed whenever the query, the app list or any option changes. Only the query is applied
     * here, as a case-insensitive substring match on the label. An empty query passes the list
     * through unchanged.
     */
    val uiState: StateFlow<List<Package>> = combine(
        query,
        apps,
        combine(launcherState, nameState, settingsState, selection, errorView) { filters, sortField, reconnect, running, error ->
            AppListOptions(filters, sortField, reconnect, running, error)
        }
    ) { text, list, _ ->
        if (text.isEmpty()) list else list.filter { it.label.contains(text, ignoreCase = true) }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), apps.value)

    override fun onCleared() {
        loadJob?.cancel()
    }

    /**
     * Never throws to the caller: a missing response, malformed JSON or any other failure leaves
     * the running set empty.
     */
    private suspend fun loadRunningAppsData() {
        try {
            val response = withContext(Dispatchers.IO) {
                AdbUtils.runningApps()
            }
            val serialized = response?.data?.data
            val runningList = if (serialized != null) {
                try {
                    val type = object : TypeToken<List<PackageModel>>() {}.type
                    // Gson yields null for a JSON null, so the result is turned into an empty
                    // list.
                    Gson().fromJson<List<PackageModel>>(
                        /* json = */ serialized,
                        /* typeOfT = */
                        type
                    ).orEmpty()
                } catch (e: Exception) {
                    emptyList()
                }
            } else {
                emptyList()
            }
            // Duplicate package names collapse into one entry.
            selection.value = runningList.map { it.packageName }.toSet()
            selection.value.size
        } catch (e: Exception) {
            LogHolder.logger.dispatchInfo()
            selection.value = emptySet<String>()
        }
    }

    private fun updateShortcuts(apps: List<Package>) {
        val context = AppHelpers.getAppContext()
        val loader = ImageLoaderFactory.create(context)
        // Launched on viewModelScope rather than inside the caller's job, so cancelling loadJob
        // does not stop shortcut updates already started.
        viewModelScope.launch(Dispatchers.IO) {
            for (pkg in apps) {
                if (!pkg.features.contains(PackageFeature.ADB)) {
                    continue
                }
                // A failure for one package is skipped so the remaining shortcuts still update.
                try {
                    val icon = loader.getPackageIcon(context, pkg.packageName)
                    if (icon != null) {
                        AppHelpers.shortcutHelpers.updateShortcut(context, pkg.packageName, pkg.label, icon)
                    }
                } catch (e: Exception) {
                    // Skip apps whose shortcut cannot be updated
                }
            }
        }
    }

    fun refresh(silent: Boolean) {
        // Cancels any earlier load so only one refresh is fetching running apps at a time.
        loadJob?.cancel()
        // A silent refresh leaves the refreshing indicator off.
        if (!silent) isRefreshing.value = true
        isLoading.value = false
        loadJob = viewModelScope.launch {
            try {
                loadRunningAppsData()
                updateShortcuts(apps.value)
            } finally {
                // Runs on failure or cancellation as well as on success.
                isRefreshing.value = false
            }
        }
    }

    fun setLabel(sortField: SortField) {
        viewModelScope.launch {
            AppSettingsHolder.settings.saveSortField(AppHelpers.getAppContext(), sortField)
        }
    }

    fun setFilter(filter: AppFilter) {
        viewModelScope.launch {
            AppSettingsHolder.settings.saveFilter(AppHelpers.getAppContext(), filter)
        }
    }
}

private data class AppListOptions(
    val filters: Set<AppFilter>,
    val sortField: SortField,
    val reconnect: Boolean,
    val running: Set<String>,
    val error: String?
)
