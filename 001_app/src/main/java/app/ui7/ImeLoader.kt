/*
 * Switches the input method to imeId through shell commands, then refreshes currentIme and
 * enabledImes from the device. The finally block reports status on the main thread even if a
 * command throws.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImeLoader(val imeId: String, val currentIme: MutableState<String>, val enabledImes: MutableState<Set<String>>, val statusFlow: MutableState<Any?>) {

    suspend fun load() {
        try {
            App.instance.execute("ime set " + imeId, false)
            val currentResult = App.instance.execute("settings get secure default_input_method", false)
            // A null result becomes an empty string, and an entry such as "pkg/.Service" keeps
            // only "pkg".
            currentIme.value = (currentResult?.text?.trim() ?: "").substringBefore("/")
            val listResult = App.instance.execute("ime list -s", false)
            // Blank lines are dropped, and entries that share a package collapse into one element
            // of the set.
            enabledImes.value = (listResult?.text ?: "").lines()
                .map { it.trim() }
                .filter { it.length > 0 }
                .map { it.substringBefore("/") }
                .toSet()
        } finally {
            withContext(Dispatchers.Main) {
                StatusReporter(statusFlow).report()
            }
        }
    }
}
