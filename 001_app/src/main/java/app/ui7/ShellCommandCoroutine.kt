/*
 * Wraps one shell command string as a coroutine body that passes it to
 * App.Companion.shell.execute.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

class ShellCommandCoroutine(private val cmd: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        App.Companion.shell.execute(cmd, true)
    }
}
