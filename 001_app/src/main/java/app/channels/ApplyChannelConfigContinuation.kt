/*
 * Saves the channel layout. It merges hidden and visible channels from the UI state and reduces
 * each to a ChannelConfigItem. It writes them with ChannelsPrefs, then refreshes the view model's
 * baselines and clears the pending-changes flag.
 */
package app.channels

import dev.talbera.atvtools.App
import kotlinx.coroutines.flow.update

class ApplyChannelConfigContinuation(
    private val viewModel: ChannelsViewModel
) {
    suspend fun execute() {
        val visibleChannels = viewModel.uiStateFlow.value.visibleChannels
        val hiddenChannels = viewModel.uiStateFlow.value.hiddenChannels
        // Hidden channels come first in the saved list. Position comes from each item's own
        // displayOrder, not from list order.
        val allChannels = hiddenChannels + visibleChannels
        val configItems = allChannels.map { channel ->
            ChannelConfigItem(
                id = channel.id,
                isVisible = channel.isVisible,
                displayOrder = channel.displayOrder
            )
        }
        val context = App.context
        ChannelsPrefs.save(context, configItems)
        // The saved baselines are refreshed only after the save returns. If it throws,
        // hasPendingChanges stays true.
        viewModel.enabledItems = visibleChannels.map { it.copy() }
        viewModel.disabledItems = hiddenChannels.map { it.copy() }
        viewModel.uiStateFlow.update { it.copy(hasPendingChanges = false) }
    }
}
