/*
 * Clears the search query and collapses the view model's expanded state.
 */
package dev.talbera.atvtools.screens.main.apps

fun resetSearch(viewModel: SummaryFormatter) {
    viewModel.searchQuery.value = ""
    viewModel.setExpanded(false)
}
