/*
 * Jumps the history list to its last entry without animation, but only when the history is
 * expanded and has entries.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun scrollToHistoryEnd(
    history: SnapshotStateList<String>,
    historyListState: LazyListState,
    historyExpanded: MutableState<Boolean>
) {
    // Если история открыта и не пуста — прокручиваем её вниз
    if (historyExpanded.value && history.isNotEmpty()) {
        // Index size − 1 is the last item, and the isNotEmpty check keeps it from being −1.
        historyListState.scrollToItem(history.size - 1)
    }
}
