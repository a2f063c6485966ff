/*
 * Runs one socket exchange inside a producer. It connects through the client's transport and, if a
 * payload string is given, sends a request built from it. It then launches a child coroutine that
 * forwards outgoing chunks, while this coroutine keeps calling receiveNext. On exit, the
 * forwarding job is cancelled after the transport drains, and the socket is closed once, whether
 * the body finishes or throws.
 */
package app.net

import payload.RequestPayload

import stream.ResponseReader
import stream.Transport

import app.socket.TcpClientVerticle

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

internal suspend fun ProducerScope<ByteArray>.streamResponse(
    self: SocketRequestClient,
    transport: Transport,
    decodePayload: String?
) {
    val socket = self
        .transport
        .connect(
            self.address,
            transport.connectOptions,
        )

    // Set once the failure path has already closed the socket
    var closed = false
    try {
        // A failed cast throws inside the outer try, so the catch below still closes the socket.
        val connection = socket as TcpClientVerticle
        val displayChannel = transport.outgoing
        val jobRef = Ref.ObjectRef<ReceiveChannel<ByteArray>?>()
        jobRef.element = displayChannel
        val pendingJob = Ref.ObjectRef<Job?>()

        try {
            decodePayload?.let {
                val request = RequestPayload(it)

                ResponseReader.send(request, connection)
            }

            transport.onConnected(connection)

            pendingJob.element = launch {
                deliverStreamChunks(
                    jobRef = jobRef,
                    connection = connection,
                    transport = transport
                )
            }

            // Stops when the producer channel is closed, the socket is closed, the outgoing
            // channel has been fully consumed, or receiveNext returns true.
            do {
                if (isClosedForSend || connection.isClosed())
                    break

                val outgoing = transport.outgoing
                if (outgoing != null && outgoing.isClosedForReceive)
                    break
            } while (!transport.receiveNext(connection, this))
        } finally {
            try {
                // NonCancellable lets the drain wait finish even after this coroutine is
                // cancelled. A failure here is logged rather than thrown, so the socket still gets
                // closed.
                withContext(NonCancellable) {
                    cancelPendingJob(
                        transport = transport,
                        scope = this@streamResponse,
                        jobRef = pendingJob
                    )
                }
            } catch (error: Exception) {
                SocketRequestClient.LOG.report(error)
            }
        }
    } catch (error: Throwable) {
        // Marks the socket as already closed, so the outer finally does not close it a second
        // time.
        closed = true
        try {
            withContext(NonCancellable) {
                socket.close()
            }
        } catch (closeError: Throwable) {
            // A close failure is attached to the original error, which stays the one rethrown.
            error.addSuppressed(closeError)
        }
        throw error
    } finally {
        if (!closed) {
            withContext(NonCancellable) {
                socket.close()
            }
        }
    }
}
