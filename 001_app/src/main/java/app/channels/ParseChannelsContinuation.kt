/*
 * Turns the device's JSON channel list into Channel objects and hands them to the view model. If
 * the input is not an array or Gson fails, the UI gets the ERROR state with a message. On success,
 * poster URIs are rewritten, pendingItems gets a copy and loadApps gets the list.
 */
package app.channels

import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class ParseChannelsContinuation(
    private val json: String,
    private val viewModel: ChannelsViewModel
) {
    suspend fun execute() {
        val trimmed = json.trim()
        // Only a JSON array is accepted; an object or plain-text reply is rejected before Gson
        // runs.
        if (!trimmed.startsWith("[")) {
            viewModel.uiStateFlow.update {
                it.copy(viewState = ConnectionState.ERROR, errorMessage = "Invalid data format from device.")
            }
            return
        }
        try {
            val rawChannels = viewModel.gson.fromJson<List<Channel>>(
                trimmed,
                object : TypeToken<List<Channel>>() {}.type
            )
            val channels = rawChannels.map { channel ->
                channel.copy(
                    programs = channel.programs.map { program ->
                        val uri = program.posterArtUri
                        // Content URIs are only readable on the device, so they are served through its poster endpoint
                        if (uri != null && uri.startsWith("content://")) {
                            program.copy(
                                posterArtUri = "http://${viewModel.shellId}:15020/program_poster?uri=${
                                    URLEncoder.encode(uri, "UTF-8")
                                }"
                            )
                        } else {
                            program
                        }
                    }
                )
            }
            // pendingItems gets its own deep copies, so later edits to the list passed to loadApps
            // do not reach it.
            viewModel.pendingItems = channels.map { it.copy() }
            viewModel.loadApps(ArrayList(channels))
            return
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; other failures fall through
            // to the error state.
            if (e is CancellationException) throw e
            logging.Logger.error("Failed to parse channel data: $e")
        }
        viewModel.uiStateFlow.update {
            it.copy(viewState = ConnectionState.ERROR, errorMessage = "Failed to parse channel data.")
        }
    }
}
