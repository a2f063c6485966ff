/*
 * Jumps the list to its first item without animation, suspending until done.
 */
package dev.talbera.atvtools.screens.main.apps

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
