/*
 * Gets a flow for the files preference from the app settings store through i0.j.v and feeds each
 * emission to a PreferenceCollector that wraps a ViewModelFlowCollector bound to viewModel.
 */
package app.ui.files

import app.flow.ViewModelFlowCollector
import app.settings.SettingsKeys
import app.settings.compose.PreferenceCollector
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope

class FilesFlowCollector(private val viewModel: FileBrowserViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preference = SettingsKeys.filesPreference
        val flow = i0.j.v(App.settingsStore, preference)
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(PreferenceCollector(ViewModelFlowCollector(viewModel, 9), preference, 18))
    }
}
