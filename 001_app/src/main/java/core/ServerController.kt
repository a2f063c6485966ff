package core

import dev.talbera.atvtools.App
import dev.talbera.atvtools.api.serverApi
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The companion server on the connected TV. It is no Android-started app but a process started from the shell:
 * app_process runs its main class (`<package>.Server`) from the installed APK, named `<package>:i`.
 */
class ServerController {
    /**
     * Ends a stale `<package>:i` process (as the ping on connect does), then starts the server's main class from the
     * APK that `pm path` names, as a background shell process. False when the package is not installed.
     */
    suspend fun start(packageName: String): Boolean = withContext(Dispatchers.IO) {
        val apk = App.shell.execute("pm path $packageName", false)?.text.orEmpty().lineSequence()
            .firstOrNull { it.startsWith("package:") }?.removePrefix("package:")?.trim()
        if (apk.isNullOrEmpty()) return@withContext false
        // pkill -f also matches the shell that runs it, which then ends without its exit code: caught, as on connect
        runCatching { App.shell.execute("pkill -f $packageName:i", false) }
        App.shell.execute("(CLASSPATH=$apk nohup app_process / --nice-name=$packageName:i $packageName.Server > /dev/null 2>&1 &)", false)
        true
    }

    /** True when the server's ping answers (within a few seconds). */
    suspend fun answers(): Boolean = withContext(Dispatchers.IO) {
        runCatching { App.serverApi?.getPing()?.apply { timeout().timeout(5, TimeUnit.SECONDS) }?.execute()?.isSuccessful == true }
            .getOrDefault(false)
    }

    /** Waits up to [timeoutMs] for a started server to answer its ping. */
    suspend fun awaitAnswer(timeoutMs: Long = 90_000): Boolean =
        withTimeoutOrNull(timeoutMs) { while (!answers()) delay(500); true } ?: false
}
