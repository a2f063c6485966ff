package app.ui6

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.PackageModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverApi
import dev.talbera.atvtools.api.serverHost
import dev.talbera.atvtools.screens.main.apps.AppOpsActionRunner
import dev.talbera.atvtools.screens.main.apps.AppsAction
import dev.talbera.atvtools.screens.main.apps.requestShortcutPin
import dev.talbera.atvtools.screens.main.apps.showPinningUnsupportedToast
import dev.talbera.atvtools.screens.main.apps.ProcessSelectedApps
import dev.talbera.atvtools.screens.main.apps.SelectionTopBarViewModel
import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import kotlinx.coroutines.CancellationException
import logging.Logger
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
    val isError = mutableStateOf(false)
    val searchFocus = mutableStateOf(false)

    val apps = MutableStateFlow<List<Package>>(emptyList())

    private val queryState = MutableStateFlow("")
    val query: StateFlow<String> = queryState.asStateFlow()

    var loadJob: Job? = null

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves. Until the first value arrives, the launcher-visible filter is used.
     */
    val launcherState: StateFlow<Set<AppFilter>> =
        AppListPrefs.filters(App.context)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), setOf(AppFilter.LAUNCHER_VISIBLE))

    val nameState: StateFlow<SortField> =
        AppListPrefs.sortField(App.context)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SortField.NAME)

    val settingsState: StateFlow<Boolean> =
        AppListPrefs.reverse(App.context)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Package names of the apps that are currently running
    val running = MutableStateFlow<Set<String>>(emptySet())
    val favorites: StateFlow<Set<String>> = running

    // Package names of the selected apps; the filters are the selection sheet's options
    val selection = MutableStateFlow<Set<String>>(emptySet())
    val sheetOptions: StateFlow<Set<AppFilter>> get() = launcherState
    val sheetBusy = MutableStateFlow(false)

    // User ids the apps are installed for; null selects all users
    val users = MutableStateFlow<List<String>>(emptyList())
    val selectedUser = MutableStateFlow<String?>(null)

    val selectionState = MutableStateFlow<Set<String>>(emptySet())
    val selectionView: StateFlow<Set<String>> = selectionState

    val listState = MutableStateFlow<List<Package>>(emptyList())
    val listView: StateFlow<List<Package>> = listState

    val errorState = MutableStateFlow<String?>(null)
    val errorView: StateFlow<String?> = errorState

    /**
     * Recomputed whenever the query, the app list or any option changes: AppFilterCoroutine applies
     * the user, the query, the filters and the sort.
     */
    val uiState: StateFlow<List<Package>> = combine(
        query,
        apps,
        combine(launcherState, nameState, settingsState, running, selectedUser) { filters, sortField, reverse, running, user ->
            AppListOptions(filters, sortField, reverse, running, user)
        }
    ) { text, list, options ->
        AppFilterCoroutine()(text, list, FilterParams(options.filters, options.sortField, options.reverse, options.running, options.user))
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), apps.value)

    override fun onCleared() {
        loadJob?.cancel()
    }

    /**
     * Never throws to the caller except on cancellation: a missing response, malformed JSON or any
     * other failure leaves the running set empty.
     */
    private suspend fun loadRunningAppsData() {
        try {
            val response = withContext(Dispatchers.IO) {
                App.serverApi?.getRunningApps()?.execute()
            }
            val serialized = response?.body()?.data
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
            running.value = runningList.map { it.packageName }.toSet()
            running.value.size
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.info(e.message)
            running.value = emptySet<String>()
        }
    }

    private fun updateShortcuts(apps: List<Package>) {
        val context = App.context
        // Launched on viewModelScope rather than inside the caller's job, so cancelling loadJob
        // does not stop shortcut updates already started.
        viewModelScope.launch(Dispatchers.IO) {
            // Only the pinned shortcuts of this TV's apps are updated
            val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).associateBy { it.id }
            for (pkg in apps) {
                val shortcut = pinned["shortcut_${App.serverHost}_${pkg.packageName}"] ?: continue
                // A failure for one package is skipped so the remaining shortcuts still update.
                try {
                    ShortcutManagerCompat.updateShortcuts(context, listOf(ShortcutInfoCompat.Builder(shortcut).setShortLabel(pkg.label).build()))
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
                loadData()
                updateShortcuts(apps.value)
            } finally {
                // Runs on failure or cancellation as well as on success.
                isRefreshing.value = false
            }
        }
    }

    /**
     * Fetches the installed apps from the server ("apps": a JSON list of PackageModel in data) and
     * the user ids they are installed for. Any failure shows the error state with its retry.
     */
    suspend fun loadData() {
        try {
            val response = withContext(Dispatchers.IO) { App.serverApi?.getApps()?.execute() }
            val body = response?.body()
            if (response == null || !response.isSuccessful || body == null || body.data == null) {
                throw IllegalStateException("apps: ${response?.code()} ${body?.message}")
            }
            val type = object : TypeToken<List<PackageModel>>() {}.type
            val list = Gson().fromJson<List<PackageModel>>(body.data, type).orEmpty()
            apps.value = list
            isError.value = false
            // The user ids come from the apps, else from the TV (pm list users); then the running apps
            runCatching { withContext(Dispatchers.IO) { loadTagsCoroutine(list) } }.getOrThrow()
            if (selectedUser.value !in users.value) selectedUser.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e)
            isError.value = true
        } finally {
            isLoading.value = false
        }
    }

    suspend fun loadRunningApps() = loadRunningAppsData()

    /** The retry of the error state: loads again with the progress shown. */
    fun reload() {
        isError.value = false
        refresh(true)
        // Set after refresh, which clears it; a load that already ended leaves it off.
        isLoading.value = loadJob?.isActive == true
    }

    /** Pull to refresh. */
    fun refresh() = refresh(false)

    fun search(text: String) {
        queryState.value = text
    }

    fun selectUser(user: String?) {
        selectedUser.value = user
    }

    fun toggleSelection(pkg: PackageModel) {
        val name = pkg.packageName
        selection.value = if (name in selection.value) selection.value - name else selection.value + name
    }

    fun restoreFocus(focusManager: FocusManager, isLoading: MutableState<Boolean>, searchFocus: MutableState<Boolean>) {
        if (!searchFocus.value || isLoading.value) focusManager.clearFocus()
    }

    /** The first resume loads the list; later ones refresh it quietly. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) return
        if (apps.value.isEmpty() && !isError.value) reload() else refresh(true)
    }

    /** Pins a shortcut to the app on the phone under the label the user chose. */
    fun applyLabel(context: Context, pkg: PackageModel, label: String) {
        val host = App.serverHost ?: return
        viewModelScope.launch {
            if (!requestShortcutPin(host, pkg, context, label, App.shell.port)) showPinningUnsupportedToast(context)
        }
    }

    /** Runs action on every selected app (ProcessSelectedApps reports into progress), then reloads the list. */
    fun runBulkAction(progress: SelectionTopBarViewModel, action: AppsAction, kind: ProcessingFilesAction, context: Context) {
        val chosen = apps.value.filter { it.packageName in selection.value }.toSet()
        progress.actionType.value = kind
        sheetBusy.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ProcessSelectedApps(progress, chosen, action, context, ::runAction) { selection.value = emptySet() }()
            } finally {
                sheetBusy.value = false
                withContext(Dispatchers.Main) { refresh(true) }
            }
        }
    }

    /** Runs action on one app for the selected user (for every user when none is selected); callers reload the list. */
    suspend fun runAction(action: AppsAction, pkg: PackageModel): Boolean =
        withContext(Dispatchers.IO) { AppOpsActionRunner.execute(action, pkg, selectedUser.value) }

    fun setLabel(sortField: SortField) {
        viewModelScope.launch {
            selectionToggleCoroutine(this@AppsViewModel, sortField)
        }
    }

    fun setFilter(filter: AppFilter) {
        viewModelScope.launch {
            filterToggleCoroutine(this@AppsViewModel, filter)
        }
    }
}

private data class AppListOptions(
    val filters: Set<AppFilter>,
    val sortField: SortField,
    val reverse: Boolean,
    val running: Set<String>,
    val user: String?
)
