/*
 * Decides whether to show a notification about the companion server package and exposes that
 * decision as a read-only state flow. updateState is launched once from init. It reads an SDK
 * level, then runs shell queries in order: package presence, version code, then the
 * notification-listener setting. Later queries are skipped once an earlier answer settles the
 * result. A query that returns null ends the pass and restores the state from the last fully
 * completed pass, if there is one, and only complete passes refresh that cache.
 */
package app.ui5

import android.app.Application
import adb.ShellExecutor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.util.LogHolder
import core.Modules
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ConnectionViewModel(
    application: Application
) : AndroidViewModel(application) {
    internal val uiState = MutableStateFlow(MediaControlNotificationState())
    val state = uiState.asStateFlow()
    private var lastState: MediaControlNotificationState? = null
    private var hasLastState = false

    internal val shell = ShellExecutor.instance
    internal val serverPackageName = "dev.talbera.atvtoolsserver"
    private val serverPackage = serverPackageName
    /**
     * Version codes below this count as outdated: 63 is outdated, 64 is current.
     */
    private val minServerVersionCode = 64

    init {
        viewModelScope.launch { updateState() }
    }

    suspend fun updateState() {
        try {
            val version = readServerVersion()
            // Zero means no SDK level could be read, so the cached state is reused, or else the
            // state reports nothing installed and no notification.
            if (version == 0) {
                val cached = lastState
                if (hasLastState && cached != null) {
                    uiState.value = cached
                } else {
                    uiState.value = MediaControlNotificationState(
                        shouldShowNotification = false,
                        isAppInstalled = false,
                        needsUpdate = false,
                        hasNotificationPermission = false
                    )
                }
                return
            }

            // Newer SDK levels never show the notification
            if (version > 28) {
                uiState.value = uiState.value.copy(shouldShowNotification = false)
                return
            }

            // Null marks a failed shell query, unlike false for an absent package, so the previous
            // state is kept rather than claiming the package is uninstalled.
            val installed = findServerPackage()
            if (installed == null) {
                lastState?.let { uiState.value = it }
                return
            }

            // Only an installed package is version-checked, and a null result returns from
            // updateState out of the run block.
            val outdated = if (installed) (checkServerVersion() ?: run {
                lastState?.let { uiState.value = it }
                return
            }) else false

            // Permission is moot when the package is missing or outdated, so it is set to false
            // without a query.
            val permission = if (installed.not() || outdated) false
            else isNotificationListenerEnabled() ?: run {
                lastState?.let { uiState.value = it }
                return
            }

            // Any single problem shows the notification, so an installed, current package with the
            // listener disabled gives true.
            val shouldShow = installed.not() || outdated || permission.not()
            val nextState = MediaControlNotificationState(
                shouldShowNotification = shouldShow,
                isAppInstalled = installed,
                needsUpdate = outdated,
                hasNotificationPermission = permission,
                isServerRunning = Modules.serverController.answers()
            )
            uiState.value = nextState
            lastState = nextState
            hasLastState = true
        } catch (e: Exception) {
            // Any exception falls back to the cached state, or else to a hidden-notification state
            // that carries the exception message.
            LogHolder.Companion.logger.error()
            val cached = lastState
            if (hasLastState && cached != null) {
                uiState.value = cached
            } else {
                uiState.value = MediaControlNotificationState(
                    shouldShowNotification = false,
                    errorMessage = e.message
                )
            }
        }
    }

    private suspend fun findServerPackage(): Boolean? = try {
        // When there is more than one user, the listing is limited to user 0.
        val user = if (shell.listUserIds().size > 1) "--user 0 " else ""
        val result = shell.execute("pm list packages $user| grep $serverPackage", false)
        if (result == null) {
            LogHolder.Companion.logger.warn()
            null
        } else {
            result.text.contains(serverPackage)
        }
    } catch (e: Exception) {
        LogHolder.Companion.logger.error()
        null
    }

    internal suspend fun checkServerVersion(): Boolean? {
        try {
            val output = shell.execute("dumpsys package $serverPackage | grep versionCode", false)?.text
            if (output == null) {
                LogHolder.Companion.logger.warn()
                return null
            }
            // Blank output or an unparsable versionCode counts as current, not as a failure.
            if (output.isBlank()) return false

            val versionCode = Regex("""versionCode=(\d+)""")
                .find(output)
                ?.groupValues
                ?.get(1)
                ?.toIntOrNull()
            if (versionCode == null) {
                LogHolder.Companion.logger.info()
                return false
            }

            return versionCode < minServerVersionCode
        } catch (e: Exception) {
            LogHolder.Companion.logger.error()
            return null
        }
    }

    private suspend fun readServerVersion(): Int {
        val remote = App.shell.remoteInput
        val version = remote?.sdkVersion ?: 0
        // A cached positive SDK level wins, otherwise it is fetched, giving 0 when there is no
        // remote input.
        if (version > 0) return version
        return remote?.getSdkVersion() ?: 0
    }

    fun context(): Application = getApplication()

    private suspend fun isNotificationListenerEnabled(): Boolean? = try {
        val result = shell.execute("settings get secure enabled_notification_listeners", false)
        if (result == null) {
            LogHolder.Companion.logger.warn()
            null
        } else {
            // Looks for this package's NotificationListenerService component anywhere in the
            // setting, so other enabled listeners don't change the result.
            result.text
                .trim()
                .contains("$serverPackage/$serverPackage.NotificationListenerService")
        }
    } catch (e: Exception) {
        LogHolder.Companion.logger.error()
        null
    }
}
