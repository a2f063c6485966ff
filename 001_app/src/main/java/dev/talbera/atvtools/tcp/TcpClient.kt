package dev.talbera.atvtools.tcp

import app.audiostream.RemoteClient
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Writer
import java.net.InetSocketAddress
import java.net.Socket

/**
 * The control connection to the server's command port (19002): one `<op><payload>\n` line per
 * command. [instance] is the shared connection the remote screen and the input helpers write to.
 */
class TcpClient(val host: String, val port: Int = PORT) {

    private var socket: Socket? = null
    private var writer: Writer? = null

    val isClosed: Boolean get() = socket?.isClosed ?: true
    val closed: Boolean get() = isClosed
    val isConnected: Boolean get() = socket?.isConnected == true && !isClosed

    /** Opens the socket; throws when the server does not answer. */
    fun start() {
        val s = Socket()
        s.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
        s.tcpNoDelay = true
        socket = s
        writer = OutputStreamWriter(s.getOutputStream(), Charsets.UTF_8)
        Thread({ readPushes(s) }, "tcp-pushes").apply { isDaemon = true }.start()
    }

    /**
     * The server pushes on this same connection `<length>\n<json>\n` frames (length in UTF-16 chars):
     * media sessions, clipboard, device state. Each JSON goes to the media client (RemoteClient); the socket is closed
     * when the server ends the stream, so the next send reconnects.
     */
    private fun readPushes(s: Socket) {
        try {
            val reader = InputStreamReader(s.getInputStream(), Charsets.UTF_8).buffered()
            while (true) {
                val length = reader.readLine()?.trim()?.toIntOrNull() ?: break
                val json = CharArray(length)
                var read = 0
                while (read < length) {
                    val n = reader.read(json, read, length - read)
                    if (n < 0) return
                    read += n
                }
                reader.readLine()
                RemoteClient.instance.receive(String(json))
            }
        } catch (_: Exception) {
        } finally {
            try { s.close() } catch (_: Exception) { }
        }
    }

    /** Writes one command; on a write failure the socket is closed so the next send reconnects. */
    @Synchronized
    fun send(command: String) {
        val w = writer ?: throw IllegalStateException("not connected")
        try {
            w.write(command)
            w.flush()
        } catch (e: Exception) {
            stop()
            throw e
        }
    }

    fun stop() {
        try { socket?.close() } catch (_: Exception) { }
    }

    companion object {
        const val PORT = 19002
        private const val CONNECT_TIMEOUT_MS = 2000

        @Volatile
        @JvmField
        var instance: TcpClient? = null

        /** Connects to `host` or `host:port`, replacing the shared connection. */
        @Synchronized
        fun connect(address: String): TcpClient {
            val host = address.substringBeforeLast(':', address)
            val port = if (address.contains(':')) address.substringAfterLast(':').toInt() else PORT
            instance?.takeIf { it.isConnected && it.host == host && it.port == port }?.let { return it }
            instance?.stop()
            val client = TcpClient(host, port)
            client.start()
            instance = client
            return client
        }

        @Synchronized
        fun disconnect() {
            instance?.stop()
            instance = null
        }
    }
}
