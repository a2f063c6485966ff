package codes

import app.service.AppSettingsHolder
import app.settings.PreferenceFlowMapper
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** The TV key codes the user saved (the remote's custom buttons, setting remote_custom_buttons), kept up to date. */
class TvCodeProviderImpl(scope: CoroutineScope) {
    val entries: StateFlow<List<*>> = flow {
        val settings = AppSettingsHolder.settings
        with(settings) { App.context.settingsStore.data }.collect { prefs ->
            PreferenceFlowMapper(FlowCollector { emit(it as? List<*> ?: emptyList<Any>()) }, settings, 21).emit(prefs)
        }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList<Any>())
}
