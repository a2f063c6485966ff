package dev.talbera.atvtools.channels

/**
 * All loading is left to channelsViewModel.refresh.
 */
suspend fun loadChannels(channelsViewModel: ChannelsViewModel) {
    channelsViewModel.refresh()
}
