/*
 * Sets the view model's isTrimCachesRunning state to false, marking the trim-caches run as
 * finished.
 */
package dev.talbera.atvtools.screens.main.tools

fun hideTrimCachesProgress(viewModel: ToolsViewModel) {
    viewModel.isTrimCachesRunning.value = false
}
