/*
 * Marks the view model as no longer busy by setting busy to false.
 */
package dev.talbera.atvtools.screens.main.tools

internal suspend fun clearBusyState(viewModel: ToolsViewModel) {
    viewModel.busy.value = false
}
