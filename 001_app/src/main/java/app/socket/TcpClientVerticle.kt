/*
 * A Vert.x coroutine verticle that opens one TCP connection and offers suspend-style reads and
 * writes of bytes and little-endian ints over it. start connects, moves the state from CREATED
 * through SYN_SENT to ESTABLISHED, and feeds the socket's read stream into a channel that is
 * pulled one buffer per fetch(1). Reads take data from that channel through readChunk and keep any
 * unconsumed tail in pending. Writes go straight to the socket and need the ESTABLISHED state, and
 * decode closes the socket and then drains what is left.
 */
package app.socket

import app.buffer.BufferSizes
import app.buffer.ValueDecoder
import io.vertx.core.Handler
import io.vertx.core.buffer.Buffer
import io.vertx.core.net.NetClient
import io.vertx.core.net.NetClientOptions
import io.vertx.core.net.SocketAddress
import io.vertx.core.net.impl.NetSocketImpl
import io.vertx.kotlin.coroutines.CoroutineVerticle
import io.vertx.kotlin.coroutines.await
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

class TcpClientVerticle(private val address: SocketAddress, private val options : NetClientOptions) : CoroutineVerticle(), ValueDecoder {
    
    private var reader: SocketReadStream? = null
    
    private lateinit var readChannel: SocketReadChannel
    /**
     * Tail of the last received buffer that has not been copied out yet; it is served before the
     * channel is asked for more.
     */
    private var pending: Buffer? = null
    private var deploymentId: String? = null
    
    private var client: NetClient? = null
    private lateinit var socket: NetSocketImpl
    /**
     * Connection lifecycle; start proceeds only from CREATED, and every write checks for
     * ESTABLISHED.
     */
    private val state = AtomicReference(ConnectionState.CREATED)
    /**
     * Set to true once, when the connection is established; isClosed reports closed while it is
     * false.
     */
    private val canRead = AtomicBoolean(false)
    
    override suspend fun decode() {
        socket.close().await()
        // Drain whatever is still buffered until the stream ends
        BufferSizes.LARGE_BUFFER.acquire().let { buffer ->
            try {
                // Each pass copies up to the buffer's limit and throws it away; the loop ends when
                // readChunk returns -1 or the coroutine is no longer active.
                do {
                    if (!isActive) break
                    val n = readChunk(buffer.array(), 0, buffer.limit())
                } while(n != -1)
            }
            finally {
                BufferSizes.LARGE_BUFFER.release(buffer)
            }
        }
        deploymentId?.let { vertx.undeploy(it).await() }
    }
    
    val isClosed get() = !canRead.get() || readChannel.channel.isClosedForReceive
    
    suspend fun readChunk(bytes: ByteArray, offset: Int, length: Int): Int {
        // -1 marks end of stream only when nothing is pending and the channel is closed; otherwise
        // a pending tail is used first, or else one more buffer is requested and awaited.
        return if(pending == null && readChannel.channel.isClosedForReceive) -1 else {
            val chunk = pending ?: run {
                // fetch runs on the verticle's context and lets the stream deliver one more buffer
                // into the channel.
                vertx.runOnContext { reader?.fetch(1) }
                readChannel.receiveCatching().getOrNull()
            }
            chunk?.let {
                val writerIndex = it.byteBuf.writerIndex()
                // Example: a 10-byte chunk read with length 4 copies 4 bytes and keeps bytes 4 to
                // 10 as pending; a 3-byte chunk copies all 3 and clears pending.
                val n = minOf(writerIndex, length)
                it.getBytes(0, n, bytes, offset)
                pending = if (n < writerIndex) it.getBuffer(n, writerIndex) else null
                n
            } ?: -1
        }
    }
    
    suspend fun readByte(): Byte {
        BufferSizes.SMALL_BUFFER.acquire().let { buffer ->
            try {
                // Limiting the pooled buffer to one byte makes readFully wait for exactly one
                // byte, and flip exposes it for get.
                buffer.setLimit(1)
                buffer.readFully()
                buffer.flip()
                return buffer.get()
            }
            finally {
                BufferSizes.SMALL_BUFFER.release(buffer)
            }
        }
    }
    
    suspend fun readBytes(length: Int, bs: ByteArray) {
        val buffer = ByteBuffer.wrap(bs, 0, length)
        buffer.readFully()
    }
    
    // Reads into the remaining part of the buffer until it is full or the stream ends
    private suspend fun ByteBuffer.readFully(): Int {
        val offset = position()
        val length = remaining()
        var bytesRead = 0
        // Loops because readChunk may return fewer bytes than asked for; asking for 4 may yield 1
        // and then 3.
        while(bytesRead != length) {
            val n = readChunk(array(), offset + bytesRead, length - bytesRead)
            if(n == -1) {
                hasRemaining()
                break
            }
            else {
                bytesRead += n
            }
        }
        // Advances by the bytes actually read, so an early end of stream leaves the position short
        // of the limit.
        position(position() + bytesRead)
        return length
    }
    
    suspend fun readInt(): Int {
        BufferSizes.SMALL_BUFFER.acquire().let { buffer ->
            try {
                // Four bytes are read in little-endian order, so the bytes 01 00 00 00 decode as
                // 1.
                buffer.order(ByteOrder.LITTLE_ENDIAN).setLimit(4)
                buffer.readFully()
                buffer.flip()
                return buffer.getInt()
            }
            finally {
                BufferSizes.SMALL_BUFFER.release(buffer)
            }
        }
    }
    
    suspend fun writeByte(value: Int) {
        BufferSizes.SMALL_BUFFER.acquire().let { buffer ->
            try {
                // flip sets the limit to the byte just put, so writeBuffer sends exactly that
                // byte.
                buffer.put(value.toByte()).flip()
                writeBuffer(buffer)
            }
            finally {
                BufferSizes.SMALL_BUFFER.release(buffer)
            }
        }
    }
    
    suspend fun writeBytes(length: Int, bs: ByteArray) {
        if(state.get() != ConnectionState.ESTABLISHED) {
            error("Socket write error: socket is not connected ${state.get()}")
        }
        // Copies length bytes from the start of bs into a new Vert.x buffer and suspends until the
        // write completes.
        socket.write(Buffer.buffer().appendBytes(bs, 0, length)).await()
    }
    
    suspend fun writeBuffer(buffer: ByteBuffer) {
        if(state.get() != ConnectionState.ESTABLISHED) {
            error("Socket write error: socket is not connected ${state.get()}")
        }
        socket.write(Buffer.buffer().appendBytes(buffer.array(), buffer.position(), buffer.remaining())).await()
    }
    suspend fun writeArray(bs: ByteArray) {
        writeBytes(bs.size, bs)
    }
    
    suspend fun writeInt(value: Int) {
        BufferSizes.SMALL_BUFFER.acquire().let { buffer ->
            try {
                buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(value).flip()
                writeBuffer(buffer)
            }
            finally {
                BufferSizes.SMALL_BUFFER.release(buffer)
            }
        }
    }
    
    override suspend fun start() {
        super.start()
        client = vertx.createNetClient(options)
        val future = client!!.connect(address)
        // The connect has already been started; the state must move from CREATED to SYN_SENT, or
        // start fails.
        if(!state.compareAndSet(ConnectionState.CREATED, ConnectionState.SYN_SENT)) {
            error("Socket connection error: ${state.get()}, expected ${ConnectionState.CREATED}")
        }
        socket = future.await() as NetSocketImpl
        do {
            // The read pipeline is installed only on the transition to ESTABLISHED, and start
            // returns right after it.
            if(state.compareAndSet(ConnectionState.SYN_SENT,
                    ConnectionState.ESTABLISHED)) {
                if(!canRead.compareAndSet(false, true)) {
                    error("Socket connection error: canRead was ${true}, expected ${false}")
                }
                socket.endHandler(SocketEventHandler(this, 0))
                .closeHandler(SocketEventHandler(this, 1))
                val stream = SocketReadStream(socket)
                reader = stream
                // Nothing is read until the channel asks for data
                stream.demand = 0L
                val context = vertx.orCreateContext
                stream.demand = 0L
                // The channel holds up to 16 buffers; with demand at 0, the stream only delivers
                // what the fetch calls allow.
                val readChannel = SocketReadChannel(stream, Channel<Buffer>(16), context)
                stream.endHandler = Handler { readChannel.channel.close() }
                stream.exceptionHandler = Handler { readChannel.channel.close(it) }
                stream.handler { readChannel.channel.trySend(it) }
                // This first fetch brings in one buffer before any read asks for it.
                stream.fetch(1)
                this.readChannel = readChannel
                return
            }
        }
        while(state.get() == ConnectionState.SYN_SENT)
        error("Socket connection error: ${state.get()}, expected ${ConnectionState.SYN_SENT}")
    }
    
    override suspend fun stop() {
        super.stop()
        // Closes the client created in start, if there is one.
        client?.close()
    }
}
