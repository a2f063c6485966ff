/*
 * When enabledState is true and the queue has items, invoking this scrolls the list state to the
 * queue's last index; otherwise it does nothing.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class TrimLoop(
    private val queue: SnapshotStateList<String>,
    private val trimmer: LazyListState,
    private val enabledState: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (enabledState.value) {
            if (!queue.isEmpty()) {
                // A queue of 5 items scrolls to index 4; scrollToItem suspends, so invoke must run
                // inside a coroutine.
                val trimSize = queue.size - 1
                trimmer.scrollToItem(trimSize)
            }
        }
    }
}
