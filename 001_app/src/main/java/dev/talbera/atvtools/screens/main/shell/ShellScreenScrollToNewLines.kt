/*
 * Follows new shell output by animating the list to the last line whenever the line count or
 * loading flag changes. collectLatest cancels an animation still running when a newer pair
 * arrives.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun scrollToNewLines(
    viewModel: ShellViewModel,
    lazyListState: LazyListState
) {
    // При появлении новых строк прокручиваем вниз, если флаг выставлен
    snapshotFlow {
        snapshotListState(viewModel)
    }.collectLatest { (lineCount, loading) ->
        if (loading && lineCount > 0) {
            lazyListState.animateScrollToItem(lineCount - 1)
        }
    }
}

/**
 * This runs inside snapshotFlow, so snapshot state read here makes the pair re-emit when it
 * changes.
 */
private fun snapshotListState(model: ShellViewModel): Pair<Int, Boolean> {
    return Pair(model.linesDeque.size, model.loadingState.value)
}
