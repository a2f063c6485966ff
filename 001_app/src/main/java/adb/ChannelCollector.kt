/*
 * Connects the owning AdbShell, opens a response channel on its transport, starts a sync input
 * stream, and forwards each received item to the given collector until the channel closes.
 */
package adb

import handler.ResponseHandler
import kotlinx.coroutines.flow.FlowCollector
import request.CommandRequest
import request.SyncInputStream
import util.LogHolder
import java.util.concurrent.CancellationException

internal class ChannelCollector(
    private val owner: AdbShell,
    private val handler: ResponseHandler,
) {

    suspend fun run(collector: FlowCollector<List<*>>) {
        // Connecting happens outside the try, so its failures reach the caller unlogged.
        owner.connect(true)
        // Cancellation is caught first because it is itself an Exception; other exceptions are
        // logged and rethrown to the collector.
        try {
            val adbTransport = owner.transport()
            val responseChannel = adbTransport.produceResponses(
                CommandRequest(1),
                handler,
                null
            )
            // Published on the owner before the sync stream starts or any item is read.
            owner.responseChannel = responseChannel

            val streamRequest = SyncInputStream()
            owner.transport().execute(streamRequest, null)

            for (data in responseChannel) {
                collector.emit(data)
            }
        } catch (cancellation: CancellationException) {
            // Cancellation ends the collection quietly
        } catch (channelEx: Exception) {
            LogHolder.logger.debug(channelEx.toString())
            throw channelEx
        } catch (ce: AssertionError) {
            // AssertionError is not an Exception, so it gets its own branch; it is logged, not
            // rethrown.
            LogHolder.logger.log(ce.toString())
        }
    }
}
