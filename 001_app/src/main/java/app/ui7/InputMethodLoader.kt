/*
 * Fills layouts with the entries printed by "ime list -s" and defaultInput with the secure
 * default_input_method setting. Both pass through the v9.l_2 helpers.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class InputMethodLoader(
    private val prefix: String,
    private val layouts: MutableState<Set<String>>,
    private val defaultInput: MutableState<String>,
) {

    suspend fun load() {
        // prepare runs under NonCancellable, so it finishes even if load is cancelled meanwhile.
        withContext(NonCancellable) {
            ScopeHandler.prepare(prefix)
        }

        val installedResult = App.shell.execute("ime list -s", false)
        // A null shell result becomes empty text, which leaves layouts empty.
        val installed = installedResult?.text.orEmpty()

        val defaultResult = App.shell.execute("settings get secure default_input_method", false)
        val defaultName = defaultResult?.text?.let { v9.l_2.p1(it).toString() }.orEmpty()

        layouts.value = v9.l_2.P0(installed)
            .map { v9.l_2.p1(it).toString() }
            .filter { it.isNotEmpty() }
            .map { v9.l_2.j1(it, "/") }
            .toSet()

        defaultInput.value = v9.l_2.j1(defaultName, "/")
    }
}
