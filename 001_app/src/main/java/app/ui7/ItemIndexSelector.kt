/*
 * Scrolls the list to the first pair whose number, truncated to Int, equals id; no match does
 * nothing.
 */
package app.ui7

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.selectIndexStable(
        list: List<Pair<Any?, Number>>,
        id: Int
    ) {
        val idx = list.indexOfFirst { it.second.toInt() == id }
        if (idx >= 0) {
            scrollToItem(idx)
        }
    }
