/*
 * Runs a TV channel-editing screen, using a device shell and a companion server's HTTP API. start
 * first checks through the shell that the server package is installed at versionCode 64 or higher.
 * It then checks the server's permission list for the listings permission, allows auto-start
 * AppOps and fetches the channels, publishing each outcome as a viewState in uiStateFlow. loadApps
 * merges the fetched channels with stored order and visibility and records copies in enabledItems
 * and disabledItems as the saved baseline. publishLists compares edits against that baseline, and
 * refreshState restores it.
 */
package app.channels

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import adb.ShellExecutor
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverApi
import dev.talbera.atvtools.api.serverHost
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class ChannelsViewModel(application: Application) : AndroidViewModel(application) {

    private val shellExecutor = ShellExecutor.instance

    /**
     * Deserializes ChannelProgram through ProgramDeserializer; it is internal, and it also parses
     * the permission and AppOps lists here.
     */
    internal val gson = GsonBuilder().registerTypeAdapter(ChannelProgram::class.java, ProgramDeserializer()).create()

    // The TV the server calls and poster URLs go to
    val shellId: String? get() = App.serverHost

    private val packageName = "dev.talbera.atvtoolsserver"
    private val minVersionCode = 64

    /**
     * Copies of the last loaded lists, so setting displayOrder or isVisible on the displayed
     * channels leaves this baseline unchanged.
     */
    internal var enabledItems: List<Channel> = emptyList()
    internal var disabledItems: List<Channel> = emptyList()
    var pendingItems: List<Channel> = emptyList()

    val isLoading = mutableStateOf(false)

    // AppOps names and op names that count as auto-start restrictions
    private val autoStartNames = setOf("AUTO_START", "APP_AUTO_START", "APP_ASSOC_START")
    /**
     * Checked against each entry's opName, while autoStartNames is checked against the uppercased
     * type part of its name.
     */
    private val autoStartOps = setOf("OP_AUTO_START", "OP_ASSOC_START")

    /**
     * Starts in CHECKING_INSTALLATION with empty lists and no pending changes, until start runs.
     */
    internal val uiStateFlow = MutableStateFlow(
        ChannelsUiState(
            viewState = ConnectionState.CHECKING_INSTALLATION,
            visibleChannels = emptyList(),
            hiddenChannels = emptyList(),
            null,
            false,
            null,
            hasPendingChanges = false,
            true
        )
    )
    val uiState: StateFlow<ChannelsUiState> = uiStateFlow.asStateFlow()

    /** The screen's start and retry: check the server, its permission, then load the channels. */
    fun start() {
        // Clearing errorMessage means a retry after an Error state does not keep showing the old
        // message.
        uiStateFlow.update { it.copy(viewState = ConnectionState.CHECKING_INSTALLATION, errorMessage = null) }
        viewModelScope.launch(Dispatchers.IO) {
            when (val status = checkInstallation()) {
                InstallationStatus.NotInstalled -> uiStateFlow.update { it.copy(viewState = ConnectionState.NEEDS_INSTALLATION) }
                InstallationStatus.Outdated -> uiStateFlow.update { it.copy(viewState = ConnectionState.NEEDS_UPDATE) }
                is InstallationStatus.Error -> uiStateFlow.update { it.copy(viewState = ErrorState(status.message), errorMessage = status.message) }
                InstallationStatus.Installed -> {
                    uiStateFlow.update { it.copy(viewState = ConnectionState.CONNECTING) }
                    // Runs inside the same IO coroutine, so the permission check starts only after
                    // installation is confirmed.
                    refreshListingsPermission()
                }
            }
        }
    }

    /** Keeps the edited order and visibility. */
    fun save() {
        // Launched on viewModelScope's default dispatcher, not Dispatchers.IO, unlike the other
        // server calls here.
        viewModelScope.launch { ApplyChannelConfigContinuation(this@ChannelsViewModel).execute() }
    }

    /** Opens a program (or a channel's app link) on the TV through the server's intent call. */
    fun open(uri: String) {
        uiStateFlow.update { it.copy(isSendingIntent = true) }
        viewModelScope.launch(Dispatchers.IO) {
            // Success means the body's code is 200; a null serverApi, an exception or a missing
            // body all give false.
            val ok = runCatching { App.serverApi?.sendIntent(uri)?.execute()?.body()?.code == 200 }.getOrDefault(false)
            // isSendingIntent clears either way; on failure the message becomes the unknown_error
            // string, on success it is cleared.
            uiStateFlow.update { it.copy(isSendingIntent = false, message = if (ok) null else App.context.getString(dev.talbera.atvtools.R.string.unknown_error)) }
        }
    }

    fun refresh() = start()

    suspend fun checkInstallation(): InstallationStatus {
        try {
            val users = shellExecutor.listUserIds()
            // With more than one user, e.g. ids [0, 10], pm is limited to user 0; the trailing
            // space keeps the flag apart from the pipe.
            val userFlag = if (users.size > 1) "--user 0 " else ""
            
            val pidResult = shellExecutor.execute("pm list packages $userFlag| grep $packageName", false)
            // A null shell result counts as not installed, as does output without the package
            // name.
            val isInstalled = pidResult?.text?.contains(packageName) == true
            
            if (!isInstalled) {
                return InstallationStatus.NotInstalled
            }
            
            // Get versionCode from dumpsys
            val versionResult = shellExecutor.execute("dumpsys package $packageName | grep versionCode", false)
            val versionText = versionResult?.text ?: ""
            // Empty dumpsys output is treated as not installed rather than as an error.
            if (versionText.isBlank()) {
                return InstallationStatus.NotInstalled
            }
            
            // Extract the number after "versionCode="
            val versionCode = Regex("versionCode=(\\d+)").find(versionText)
                ?.groupValues?.get(1)?.toIntOrNull()
            
            if (versionCode == null) {
                Logger.debug("Could not parse versionCode from output: $versionText")
                return InstallationStatus.Error("Could not parse version code.")
            }
            
            if (versionCode < minVersionCode) {
                return InstallationStatus.Outdated
            }
            
            return InstallationStatus.Installed
        } catch (e: Exception) {
            Logger.info(e.message.toString())
            return InstallationStatus.Error(e.message ?: "Unknown error")
        }
    }

    /**
     * Checks only whether the device defines a READ_TV_LISTINGS permission, case-insensitively; it
     * says nothing about whether it is granted.
     */
    suspend fun checkListingsPermission(): Boolean {
        return try {
            val pidResult = shellExecutor.execute("pm list permissions | grep READ_TV_LISTINGS", false)
            val pid = pidResult?.text ?: ""
            pid.contains("READ_TV_LISTINGS", ignoreCase = true)
        } catch (e: Exception) {
            Logger.info(e.message.toString())
            false
        }
    }

    suspend fun refreshListingsPermission() {
        // Grant state comes from the server's permission list via isPermissionGranted, not from
        // the shell.
        if (!isPermissionGranted(packageName, "READ_TV_LISTINGS")) {
            uiStateFlow.update { it.copy(viewState = ConnectionState.NEEDS_PERMISSION) }
            return
        }
        // AppOps are allowed before the channel fetch.
        allowAppOps()
        refreshChannels()
    }

    /** The permission prompt's Grant: `pm grant` of the listings permission to the server, then the channels load. */
    fun grantListingsPermission() {
        uiStateFlow.update { it.copy(viewState = ConnectionState.CONNECTING) }
        viewModelScope.launch(Dispatchers.IO) {
            // Whatever pm grant returns, the flow goes on to allow AppOps and load channels.
            shellExecutor.execute("pm grant $packageName android.permission.READ_TV_LISTINGS", false)
            allowAppOps()
            refreshChannels()
        }
    }

    /**
     * Fetched channels take their order and visibility from the stored config; unknown ones get
     * new entries, and stale entries are dropped.
     */
    internal suspend fun loadApps(freshChannels: ArrayList<Channel>) {
        val todoList = ChannelsPrefs.config(App.context).first()
        val todoMap = LinkedHashMap(todoList.associateBy { it.id })

        val oldSize = todoMap.size
        // Removes stored entries for channels the server no longer reports; a shrink in size marks
        // the config for saving.
        todoMap.keys.retainAll(freshChannels.map { it.id }.toSet())
        var needsSave = todoMap.size != oldSize

        // New channels go after the highest stored order, e.g. stored 0, 1, 4 gives 5, 6 and so
        // on; an empty store starts at 0.
        val nextDisplayOrder = (todoMap.values.maxOfOrNull { it.displayOrder } ?: -1) + 1
        var newIndex = nextDisplayOrder

        freshChannels.forEach { channel ->
            val dbEntity = todoMap[channel.id]
            if (dbEntity != null) {
                channel.displayOrder = dbEntity.displayOrder
                channel.isVisible = dbEntity.isVisible
            } else {
                channel.displayOrder = newIndex
                channel.isVisible = true // Set new channels as VISIBLE by default
                // Insert new channel into the map so it is saved
                todoMap[channel.id] = ChannelConfigItem(channel.id, true, newIndex)
                newIndex++
                needsSave = true
            }
        }
        // Persist added or removed channel entries so the stored config stays in sync
        if (needsSave) {
            ChannelsPrefs.save(App.context, todoMap.values.toList())
        }

        val mutableEnabled = arrayListOf<Channel>()
        val mutableDisabled = arrayListOf<Channel>()

        freshChannels.forEach { channel ->
            if (channel.isVisible) mutableEnabled.add(channel) else mutableDisabled.add(channel)
        }

        // Visible channels sort by ascending displayOrder, hidden ones by descending, so the
        // highest-ordered hidden channel is first.
        val sortedEnabled = mutableEnabled.sortedWith(compareBy { it.displayOrder })
        val sortedDisabled = mutableDisabled.sortedWith(compareByDescending { it.displayOrder })

        // Update our "original" lists to match what we just loaded.

        enabledItems = sortedEnabled.map { channel -> channel.copy() }
        disabledItems = sortedDisabled.map { channel -> channel.copy() }

        // Reset the UI state to the freshly loaded lists.
        uiStateFlow.update { currentState ->
            currentState.copy(
                viewState = ConnectionState.CONNECTED,
                visibleChannels = sortedEnabled,
                hiddenChannels = sortedDisabled,
                hasPendingChanges = false
            )
        }
    }

    fun refreshChannels() {
        viewModelScope.launch(Dispatchers.IO) {
            // The server's channels call; ParseChannelsContinuation hands them to loadApps
            val json = runCatching { App.serverApi?.getChannels()?.execute()?.body()?.data }.getOrNull()
            ParseChannelsContinuation(json ?: "", this@ChannelsViewModel).execute()
        }
    }

    /**
     * Returns the server's permission entries for the package as maps; a failed response, missing
     * data or an exception gives an empty list.
     */
    suspend fun fetchPermissions(packageName: String): List<Map<String, Any>> {
        return try {
            withContext(Dispatchers.IO) {
                App.serverApi?.getPermissions(1, packageName)?.execute()
            }?.takeIf { it.isSuccessful }?.body()?.data?.let {
                val type = object : TypeToken<List<Map<String, Any>>>() {}.type
                gson.fromJson<List<Map<String, Any>>>(it, type)
            } ?: emptyList()
        } catch (e: Exception) {
            Logger.info(e.message.toString())
            emptyList()
        }
    }


    /**
     * Returns the codes of auto-start AppOps that are not yet allowed for the package.
     */
    fun getRelevantAppOpCodes(packageName: String): List<Int> {
        try {
            val response = App.serverApi?.getAppOps(packageName)?.execute()
            val result = response?.body()
            // Requires both HTTP success and a code of 200 inside the body.
            if (response == null || !response.isSuccessful || result == null || result.code != 200) return emptyList()
            val data = result.data ?: return emptyList()
            val type = object : TypeToken<List<Map<String, Any>>>() {}.type
            val rawList = gson.fromJson<List<Map<String, Any>>>(data, type)
            return rawList.mapNotNull { map ->
                val name = map["name"] as? String ?: return@mapNotNull null
                val isAllowed = map["isAllowed"] as? Boolean ?: false
                val opName = map["opName"] as? String ?: ""

                // Names take the form code - type, e.g. "42 - app_auto_start" gives code 42 and
                // type APP_AUTO_START; without " - " both parts are the whole name.
                val parts = name.split(" - ")
                val code = parts.firstOrNull()?.trim()?.toIntOrNull() ?: return@mapNotNull null
                val typeName = parts.lastOrNull()?.trim()?.uppercase() ?: return@mapNotNull null

                val isAutoStart = autoStartOps.contains(opName) || autoStartNames.contains(typeName)

                // Only ops that are auto-start and not yet allowed are returned, so allowAppOps
                // sets nothing already allowed.
                if (!isAllowed && isAutoStart) code else null
            }
        } catch (e: Exception) {
            Logger.info(e.message.toString())
            return emptyList()
        }
    }

    private suspend fun allowAppOps() {
        try {
            val codesToAllow = getRelevantAppOpCodes(packageName)
            if (codesToAllow.isEmpty()) return
            // Each profile prefix is concatenated directly before "--uid" or the package name in
            // the appops command.
            val profiles = App.shellExecutor.userArgs()
            profiles.forEach { profile ->
                codesToAllow.forEach { op ->
                    // Try with the --uid flag first, fall back to the package name alone
                    val result = shellExecutor.execute(
                        "appops set $profile--uid $packageName $op allow", false
                    )
                    // A null result also counts as failure here and triggers the package-only
                    // form.
                    if (result?.exitCode != 0) {
                        shellExecutor.execute(
                            "appops set $profile$packageName $op allow", false
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so a refusal here does not stop the channel load.
            Logger.info(e.message.toString())
        }
    }

    /**
     * Matches by substring, ignoring case, and needs isGranted to be true on the same entry.
     */
    suspend fun isPermissionGranted(packageName: String, permission: String): Boolean {
        val permissions = fetchPermissions(packageName)
        return permissions.any { map ->
            val name = map["name"] as? String
            name?.contains(permission, ignoreCase = true) == true && map["isGranted"] as? Boolean == true
        }
    }

    /**
     * Save the reordered lists to the UI state.
     * Updates hasPendingChanges by comparing visible/hidden IDs against saved state.
     */
    fun publishLists(visible: List<Channel>, hidden: List<Channel>) {
        // Visible lists compare by order, but hidden ones compare as sets, so reordering only
        // hidden channels is not a pending change.
        val visibleChanged = visible.map { it.id } != enabledItems.map { it.id }
        val hiddenChanged = hidden.map { it.id }.toSet() != disabledItems.map { it.id }.toSet()
        uiStateFlow.update {
            it.copy(
                visibleChannels = visible,
                hiddenChannels = hidden,
                hasPendingChanges = visibleChanged || hiddenChanged
            )
        }
    }

    /**
     * Reset the UI back to the last saved state
     */
    fun refreshState() {
        // Fresh copies keep the baseline separate from the lists the UI will edit.
        uiStateFlow.update {
            it.copy(
                visibleChannels = enabledItems.map { channel -> channel.copy() },
                hiddenChannels = disabledItems.map { channel -> channel.copy() },
                hasPendingChanges = false
            )
        }
    }
}
