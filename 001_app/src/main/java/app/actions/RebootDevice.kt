package app.actions

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Powers the device off through the shell, then runs [ResetFlagCoroutine]
 * on the main thread.
 */
suspend fun rebootDevice(owner: InstallViewModel) {
    // With -p, reboot powers the device off instead of restarting it. The command runs as root.
    App.shell.runCommand("reboot -p", su = true)
    withContext(Dispatchers.Main, ResetFlagCoroutine(owner, null) as suspend CoroutineScope.() -> Unit)
}
