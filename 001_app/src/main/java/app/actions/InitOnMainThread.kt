package app.actions

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Waits for the shell, then runs [ClearFlagCoroutine] on the main thread.
 */
suspend fun initOnMainThread(owner: InstallViewModel) {
    // This suspends until the shell is available, and ClearFlagCoroutine then runs on Main.
    App.shell.awaitShell()
    withContext(Dispatchers.Main, ClearFlagCoroutine(owner, null) as suspend CoroutineScope.() -> Unit)
}
