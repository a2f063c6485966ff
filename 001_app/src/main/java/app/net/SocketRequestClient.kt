/*
 * Opens one socket per request through the shared transport, optionally switches the working
 * directory on it, runs the request and closes the socket. execute returns a single result, while
 * produceResponses streams results into a channel owned by the caller's scope. Both validate first
 * and throw SyncException before any socket is opened.
 */
package app.net

import app.batch.BackIcons
import app.command.SetWorkingDirectory
import app.error.SyncException
import app.request.Request
import app.request.SocketRequest
import app.socket.SocketTransport
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.withContext
import mu.KotlinLogging

class SocketRequestClient(
    port: Int,
    host: java.net.InetAddress,
    internal val transport: SocketTransport,
) : Closeable {
    internal val address = java.net.InetSocketAddress(host, port)

    /**
     * Only passes this client and dir to the request's own run method; nothing is validated or
     * opened here.
     */
    suspend fun dispatch(request: BackIcons, dir: String?): Any {
        return request.run(this, dir)
    }

    suspend fun execute(
        request: Request,
        dir: String? = null,
    ): Any {
        val outcome = request.validate()
        if (!outcome.valid) {
            val cls = request::class.java.simpleName
            throw SyncException("Request $cls did not pass validation: ${outcome.reason}")
        }

        val socket = transport.open(
            host = address,
            options = request.options,
        )

        // The socket is closed exactly once; a failure while closing after an error is attached to that error.
        var closed = false
        try {
            // A non-null dir sends SetWorkingDirectory on the same socket before the request; null
            // skips that step.
            if (dir != null) {
                SetWorkingDirectory(
                    path = dir,
                ).handle(socket)
            }
            return request.process(socket)
        } catch (cause: Throwable) {
            // The flag is set before closing, so the finally block does not close again even if
            // this close throws.
            closed = true
            try {
                // NonCancellable lets the close finish even when the failure is itself a
                // cancellation.
                withContext(NonCancellable) { socket.close() }
            } catch (closeError: Throwable) {
                // The close failure is attached as suppressed, so the caller still sees the
                // original cause.
                cause.addSuppressed(closeError)
            }
            throw cause
        } finally {
            if (!closed) {
                withContext(NonCancellable) { socket.close() }
            }
        }
    }

    fun produceResponses(
        request: SocketRequest,
        scope: CoroutineScope,
        dir: String?,
    ): ReceiveChannel<Any> {
        val outcome = request.validate()
        if (!outcome.valid) {
            val cls = request::class.java.simpleName
            throw SyncException("Request $cls did not pass validation: ${outcome.reason}")
        }
        // Validation runs eagerly in the caller, but the socket opens lazily inside the producer
        // coroutine.
        return scope.produce {
            val socket = transport.open(address, request.options)
            try {
                if (dir != null) {
                    SetWorkingDirectory(
                        path = dir,
                    ).handle(socket)
                }
                // send suspends until a consumer receives, so the socket stays open while
                // responses are unconsumed.
                request.process(socket).collect {
                    send(it)
                }
            } finally {
                // The socket is closed whether collection completes, fails or is cancelled by the
                // consumer.
                withContext(NonCancellable) { socket.close() }
            }
        }
    }

    /**
     * Closes the shared transport; individual sockets are closed per request.
     */
    override fun close() {
        transport.close()
    }

    internal companion object {
        val LOG = KotlinLogging.logger {}
    }
}
