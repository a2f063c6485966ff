/*
 * Suspends until the channels view model finishes its refresh.
 */
package dev.talbera.atvtools.channels

import app.channels.ChannelsViewModel

suspend fun loadChannels(channelsViewModel: ChannelsViewModel) {
    channelsViewModel.refresh()
}
