package app.actions

import app.logging.AppLog
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the launcher activity of [packageName] through a shell command.
 */
class LaunchAppSuspend(val packageName: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The name goes into a shell command, so only a valid package name is accepted.
        if (!packageName.matches(Regex("[A-Za-z0-9_.]+"))) {
            return
        }
        try {
            // monkey sends one event to the package's LAUNCHER category, which starts its launcher
            // activity.
            App.shell.execute(
                "monkey -p $packageName -c android.intent.category.LAUNCHER 1",
                true
            )
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the caller's coroutine goes on.
            AppLog.instance.error()
        }
    }
}
