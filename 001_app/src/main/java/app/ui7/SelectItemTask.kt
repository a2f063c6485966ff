package app.ui7

import androidx.compose.foundation.lazy.LazyListState
import app.hid.HidCodeInfo

/**
 * On entry, finds the index of [checkedId] inside [items] and scrolls
 * [repository] to that item.
 * Does nothing if the id is not present in the list.
 */
class SelectItemTask(
    private val items: List<HidCodeInfo>,
    private val repository: LazyListState,
    private val checkedId: Int,
) {

    suspend fun run() {
        // The first matching id wins; indexOfFirst gives -1 when none matches, which the check
        // skips.
        val index = items.indexOfFirst { it.code == checkedId }
        if (index >= 0) {
            repository.scrollToItem(index)
        }
    }
}
