package app.ui6

import dev.talbera.atvtools.App

suspend fun selectionToggleCoroutine(viewModel: AppsViewModel, target: SortField) {
    // Choosing the field already active only inverts the reverse flag; a new field is
    // stored and the flag reset.
    if (viewModel.nameState.value == target) {
        AppListPrefs.saveSortField(App.context, target, !viewModel.settingsState.value)
        return
    }
    AppListPrefs.saveSortField(App.context, target, false)
}
