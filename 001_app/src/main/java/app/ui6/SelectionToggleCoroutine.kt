package app.ui6

import app.service.AppSettingsHolder
import app.settings.EnumNameEmitter
import app.state.ComposeGroups
import app.support.CloseableUtils
import dev.talbera.atvtools.App

suspend fun selectionToggleCoroutine(viewModel: AppsViewModel, target: SortField) {
    val settings = AppSettingsHolder.instance
    // Choosing the field already active only inverts the setUseNewRecorder flag; a new field is
    // stored and the flag reset.
    if (viewModel.nameState.value == target) {
        settings.setUseNewRecorder(!viewModel.settingsState.value)
        return
    }
    CloseableUtils.update(ComposeGroups.dataStore(App.Companion, settings), EnumNameEmitter(settings, target))
    settings.setUseNewRecorder(false)
}
