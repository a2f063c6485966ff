/*
 * Runs pm grant for WRITE_SECURE_SETTINGS through the ADB shell and ignores its result. It then
 * checks dumpsys output for both the permission name and "granted=true". A null result counts as
 * empty, which gives false. The outcome is written to grantedState on the main thread.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Grants WRITE_SECURE_SETTINGS to the server package via ADB pm grant
 * and checks with dumpsys whether it was granted.
 */
class SecureSettingsGrantor(
    val grantedState: MutableState<Boolean>,
) {
    suspend fun grant() {
        val serverPackage = "dev.talbera.atvtoolsserver"
        val shell = App.adbShell

        shell.runCommand(
            "pm grant " + serverPackage + " android.permission.WRITE_SECURE_SETTINGS",
            isSuShell = false
        )

        val dump = shell.runCommand(
            "dumpsys package $serverPackage | grep WRITE_SECURE_SETTINGS",
            isSuShell = false
        )?.text ?: ""
        val granted = dump.contains("WRITE_SECURE_SETTINGS", ignoreCase = false)
                && dump.contains("granted=true", ignoreCase = false)

        withContext(Dispatchers.Main) {
            grantedState.value = granted
        }
    }
}
