/*
 * Enables an input method through a shell command, reads back the enabled list, and stores each
 * entry's part after the slash as a set. The loading flag is cleared on the main dispatcher
 * however the commands end.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadEnabledImes(
    imeId: String,
    imeListState: MutableState<Set<String>>,
    isLoading: MutableState<Boolean>,
) {
    try {
        // Включаем выбранный IME и перечитываем список включённых
        App.shell.execute("ime enable $imeId", false)
        val raw = App.shell.execute("ime list -s", false)?.text ?: ""
        imeListState.value = raw.lines()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { it.substringAfter("/") }
            .toSet()
    } finally {
        withContext(Dispatchers.Main) {
            isLoading.value = false
        }
    }
}
