package app.channels

import app.compose.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.ListJsonEmitter
import app.store.StoreAccess
import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.update

class ApplyChannelConfigContinuation(
    private val viewModel: ChannelsViewModel
) {
    suspend fun execute() {
        val visibleChannels = viewModel.uiStateFlow.value.visibleChannels
        val hiddenChannels = viewModel.uiStateFlow.value.hiddenChannels
        // Hidden channels come first in the saved list. The position is not saved; displayOrder in
        // each item carries the order.
        val allChannels = hiddenChannels + visibleChannels
        val configItems = allChannels.map { channel ->
            ChannelConfigItem(
                id = channel.id,
                isVisible = channel.isVisible,
                displayOrder = channel.displayOrder
            )
        }
        val context = App.context
        val settings = AppSettingsHolder.settings
        val emitter = ListJsonEmitter(configItems, settings)
        val dispatcher = ComposeGroups.contextFor(context, settings)
        StoreAccess.update(dispatcher, emitter)
        // The saved baselines are refreshed only after StoreAccess.update returns. If it throws,
        // hasPendingChanges stays true.
        viewModel.enabledItems = visibleChannels.map { it.copy() }
        viewModel.disabledItems = hiddenChannels.map { it.copy() }
        viewModel.uiStateFlow.update { it.copy(hasPendingChanges = false) }
    }
}
