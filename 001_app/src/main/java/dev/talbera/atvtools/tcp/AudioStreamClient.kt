package dev.talbera.atvtools.tcp

import android.media.AudioTrack
import android.media.MediaCodec
import app.ui7.TouchscreenSettings
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.coroutineScope

/**
 * The audio stream of the mirrored screen (port 19004): [start] reads and plays it until the
 * stream ends or [close] is called; the reading itself is startAudioStream.
 */
class AudioStreamClient(val host: String, val codec: String, val channels: Int) {
    @Volatile var socket: Socket? = null
    @Volatile var audioTrack: AudioTrack? = null
    @Volatile var decoder: MediaCodec? = null
    /** -1 is left only, 0 both sides, 1 right only. */
    var balance = 0f

    /** The server the control connection speaks to, with the codec settings of the mirror. */
    constructor(settings: TouchscreenSettings) :
        this(ControlConnection.host, settings.audioCodec, settings.audioChannelCount) {
        balance = settings.audioBalance
    }

    companion object {
        /** The server's audio port; a setting so tests can point it at a free port. */
        @Volatile var port = 19004
    }

    suspend fun start() = coroutineScope { startAudioStream(this@AudioStreamClient) }

    fun close() = release()

    fun stop() = release()

    /** Scales the left and right samples of 16-bit stereo PCM by the balance. */
    fun convertPcm(pcm: ByteArray): ByteArray {
        if (balance == 0f || channels != 2) return pcm
        val left = 1f - balance.coerceAtLeast(0f)
        val right = 1f + balance.coerceAtMost(0f)
        val samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val out = ByteBuffer.allocate(pcm.size).order(ByteOrder.LITTLE_ENDIAN)
        var i = 0
        while (samples.hasRemaining()) {
            out.putShort((samples.get() * if (i++ % 2 == 0) left else right).toInt().toShort())
        }
        return out.array()
    }

    fun release() {
        runCatching { socket?.close() }
        socket = null
        audioTrack?.let { runCatching { it.stop() }; it.release() }
        audioTrack = null
        decoder?.let { runCatching { it.stop() }; it.release() }
        decoder = null
    }
}
