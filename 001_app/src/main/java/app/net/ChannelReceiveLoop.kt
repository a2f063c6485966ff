/*
 * Forwards each chunk from the referenced channel to the transport while the connection is
 * established, and returns at once when no channel is set.
 */
package app.net

import app.socket.ConnectionState
import app.socket.TcpClientVerticle

import stream.Transport

import kotlinx.coroutines.channels.ReceiveChannel

import kotlin.jvm.internal.Ref

internal suspend fun deliverStreamChunks(
    jobRef: Ref.ObjectRef<ReceiveChannel<ByteArray>?>,
    connection: TcpClientVerticle,
    transport: Transport
) {
    val receiveLoop = jobRef.element ?: return

    for (indexedValue in receiveLoop)
        // Chunks received in any other state are dropped, and the loop keeps draining until the
        // channel closes.
        if (connection.state.get() == ConnectionState.ESTABLISHED)
            transport.deliver(indexedValue, connection)
}
