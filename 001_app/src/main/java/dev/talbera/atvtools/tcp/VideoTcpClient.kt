/*
 * Plays a live video stream read from a TCP server. startVideoStream starts a daemon reader
 * thread, which waits until refreshSurface supplies a surface. runDecoder then opens the socket,
 * reads a 12-byte config header that selects AV1, H.264 or HEVC, and loops over length-prefixed
 * frames. The first keyframe with the needed parameter data creates and starts a MediaCodec
 * decoder for that surface, and later frames are queued and rendered. The running flag, surface
 * and codec are shared across threads: destroy clears running, closes the socket to unblock the
 * reader, and releases the codec under the same lock that guards its creation.
 */
package dev.talbera.atvtools.tcp

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import java.io.IOException
import java.net.Socket
import java.net.SocketException
import java.nio.ByteBuffer
import timber.log.Timber
import dev.talbera.atvtools.screens.main.remote.CommandEvents
import dev.talbera.atvtools.screens.main.remote.StatusErrors
import dev.talbera.atvtools.screens.main.remote.VideoEvents
import java.io.InputStream
import kotlin.concurrent.thread

class VideoTcpClient(private val host: String) {
    /**
     * Written by the reader thread and closed by destroy from another thread, which is how a
     * blocked read gets interrupted.
     */
    private var socket: Socket? = null
    /**
     * Created and released only inside synchronized(this), so destroy cannot release it while
     * runDecoder is still creating it.
     */
    private var codec: MediaCodec? = null
    /**
     * Volatile because destroy and startVideoStream write it on the caller's thread while the
     * reader thread polls it between frames.
     */
    @Volatile private var running = false
    @Volatile private var surface: Surface? = null
    /**
     * The callbacks stay no-ops unless the secondary constructor is used.
     */
    private var onEvent: (VideoEvents) -> Unit = {}
    private var onStatusChange: (CommandEvents) -> Unit = {}
    private var onStatusError: (StatusErrors) -> Unit = {}

    /** The stream comes from the server the control connection speaks to. */
    constructor(
        onEvent: (VideoEvents) -> Unit,
        onStatusChange: (CommandEvents) -> Unit,
        onStatusError: (StatusErrors) -> Unit,
    ) : this(ControlConnection.host) {
        this.onEvent = onEvent
        this.onStatusChange = onStatusChange
        this.onStatusError = onStatusError
    }

    companion object {
        /** The server's video port; a setting so tests can point it at a free port. */
        @Volatile var port = 19003
    }

    /**
     * Starts the reader on its own thread and returns; decoding begins once a surface is set
     * through [refreshSurface].
     */
    fun startVideoStream() {
        running = true
        // The thread is a daemon, so it does not keep the process alive.
        thread(name = "VideoClient", isDaemon = true) {
            // Polls every 20 ms; if destroy runs before any surface arrives, the thread exits
            // without firing any callback.
            while (running && surface == null) Thread.sleep(20)
            val target = surface ?: return@thread
            try {
                onStatusChange(CommandEvents.CONNECTING)
                // Returns normally when the stream ends or the socket is closed, so STREAM_ENDED
                // follows both cases.
                runDecoder(target)
                onEvent(VideoEvents.STREAM_ENDED)
            } catch (e: CodecInitializationException) {
                onStatusError(StatusErrors(e.message ?: "Codec unknown error."))
            } catch (e: Exception) {
                Timber.w(e, "Video stream failed")
                onEvent(VideoEvents.STREAM_ENDED)
            }
        }
    }

    /** Sets the output surface; a running decoder switches to it, a null one stops rendering. */
    fun refreshSurface(newSurface: Surface?) {
        surface = newSurface
        val decoder = codec ?: return
        // A null surface leaves the decoder bound to its old surface, but the drain loop stops
        // rendering because it checks the field.
        if (newSurface != null) runCatching { decoder.setOutputSurface(newSurface) }
    }

    /** Stops reading, closes the socket and releases the decoder. */
    fun destroy() {
        running = false
        // Closing the socket makes a read blocked in runDecoder throw SocketException, which ends
        // the loop.
        runCatching { socket?.close() }
        synchronized(this) {
            codec?.let { runCatching { it.stop() }; runCatching { it.release() } }
            codec = null
        }
    }

    /**
     * Keeps calling read because a single read may return fewer bytes; the result is below length
     * only when the stream ended first.
     */
    private fun readFully(input: InputStream, buffer: ByteArray, length: Int): Int {
        var read = 0
        while (read < length) {
            val n = input.read(buffer, read, length - read)
            if (n < 0) break
            read += n
        }
        return read
    }

    /** Splits an Annex-B access unit at its 00 00 01 start codes, without the start codes. */
    private fun splitNalUnits(data: ByteArray): List<ByteArray> {
        // Records the offset just past each 00 00 01; for example, 00 00 00 01 67 AA 00 00 01 68
        // BB gives starts 4 and 9.
        val starts = ArrayList<Int>()
        var i = 0
        while (i + 2 < data.size) {
            if (data[i].toInt() == 0 && data[i + 1].toInt() == 0 && data[i + 2].toInt() == 1) {
                starts.add(i + 3); i += 3
            } else i++
        }
        return starts.mapIndexedNotNull { k, start ->
            var end = if (k + 1 < starts.size) starts[k + 1] - 3 else data.size
            // Trims zeros before the next start code, which removes the extra leading zero of a
            // 4-byte start code; in the example the units are 67 AA and 68 BB.
            while (end > start && k + 1 < starts.size && data[end - 1].toInt() == 0) end--
            if (end > start) data.copyOfRange(start, end) else null
        }
    }

    /**
     * Extends IOException, so the generic catch blocks below must rethrow it explicitly to keep it
     * distinct from stream errors.
     */
    class CodecInitializationException(message: String) : IOException(message)

    /**
     * Expects a 12-byte big-endian header (codec tag, width, height) followed by frames, each with
     * an 8-byte timestamp-and-flags word, a 4-byte size and the payload.
     */
    private fun runDecoder(surface: Surface) {
        socket = Socket(host, port).apply {
            tcpNoDelay = true
            // A timeout of 0 blocks reads indefinitely, so only the server closing or destroy ends
            // a wait.
            soTimeout = 0
        }
        val inputStream = socket!!.getInputStream()
        /**
         * Handles a destroy that ran while Socket() was connecting, when the socket field was
         * still null and could not be closed there.
         */
        if (!running) socket?.close()

        val videoConfigHeader = ByteArray(12)
        val frameHeader = ByteArray(12)

        try {
            var isFirstFrame = true
            var mime: String? = null
            val width: Int
            val height: Int
            var sps: ByteArray? = null
            var pps: ByteArray? = null

            val headerRead = readFully(inputStream, videoConfigHeader, 12)

            if (headerRead < 12) {
                throw CodecInitializationException("Connection interrupted unexpectedly or codec not supported")
            } else {
                val codecType = ((videoConfigHeader[0].toInt() and 0xFF) shl 24) or
                        ((videoConfigHeader[1].toInt() and 0xFF) shl 16) or
                        ((videoConfigHeader[2].toInt() and 0xFF) shl 8) or
                        (videoConfigHeader[3].toInt() and 0xFF)

                // Big-endian: bytes 00 00 07 80 give 0x780 = 1920.
                width = ((videoConfigHeader[4].toInt() and 0xFF) shl 24) or
                        ((videoConfigHeader[5].toInt() and 0xFF) shl 16) or
                        ((videoConfigHeader[6].toInt() and 0xFF) shl 8) or
                        (videoConfigHeader[7].toInt() and 0xFF)

                height = ((videoConfigHeader[8].toInt() and 0xFF) shl 24) or
                        ((videoConfigHeader[9].toInt() and 0xFF) shl 16) or
                        ((videoConfigHeader[10].toInt() and 0xFF) shl 8) or
                        (videoConfigHeader[11].toInt() and 0xFF)

                mime = when (codecType) {
                    0x00617631 -> "video/av1" // "\0av1" (AV1)
                    0x68323634 -> MediaFormat.MIMETYPE_VIDEO_AVC // "h264" (H.264)
                    0x68323635 -> MediaFormat.MIMETYPE_VIDEO_HEVC // "h265" (H.265 / HEVC)
                    else -> null
                }

                if (mime == null) {
                    throw CodecInitializationException("Unsupported video codec from server: $codecType")
                }
            }

            // Основной цикл чтения и декодирования
            while (true) {
                val metaRead = readFully(inputStream, frameHeader, 12)

                if (metaRead < 12) {
                    Timber.tag("VideoClient")
                    Timber.w("End of stream or incomplete frame metadata")
                    break
                }

                val ptsAndFlag = ((frameHeader[0].toLong() and 0xFF) shl 56) or
                        ((frameHeader[1].toLong() and 0xFF) shl 48) or
                        ((frameHeader[2].toLong() and 0xFF) shl 40) or
                        ((frameHeader[3].toLong() and 0xFF) shl 32) or
                        ((frameHeader[4].toLong() and 0xFF) shl 24) or
                        ((frameHeader[5].toLong() and 0xFF) shl 16) or
                        ((frameHeader[6].toLong() and 0xFF) shl 8) or
                        (frameHeader[7].toLong() and 0xFF)

                val frameSize = ((frameHeader[8].toInt() and 0xFF) shl 24) or
                        ((frameHeader[9].toInt() and 0xFF) shl 16) or
                        ((frameHeader[10].toInt() and 0xFF) shl 8) or
                        (frameHeader[11].toInt() and 0xFF)

                // A size with its top bit set reads as negative and is skipped the same way as
                // zero, without reading any payload.
                if (frameSize <= 0) continue
                
                // Limits a frame to 4 * 1024 * 1024 = 4,194,304 bytes before any buffer is
                // allocated.
                if (frameSize > 4 * 1024 * 1024) {
                    try { socket?.close() } catch (e: Exception) {}
                    throw IOException("Oversized packet received: $frameSize")
                }

                val size = frameSize
                val frameData = ByteArray(size)

                val framePayloadRead = readFully(inputStream, frameData, size)

                if (framePayloadRead < size) {
                    Timber.tag("VideoClient")
                    Timber.w("Incomplete frame data: expected $size, got $framePayloadRead")
                    break
                }

                // Bit 63 marks a keyframe; the mask also clears bit 62, and keyframes are always
                // given pts 0.
                val isKeyframe = (ptsAndFlag and (1L shl 63)) != 0L
                val ptsUs = if (isKeyframe) 0L else ptsAndFlag and 0x3FFFFFFFFFFFFFFFL

                // Инициализация декодера при получении первого ключевого кадра
                if (isKeyframe && mime != null) {
                    var initializationBuffer: ByteBuffer? = null

                    if (mime == "video/av1") {
                        initializationBuffer = ByteBuffer.wrap(frameData)
                    } else {
                        val nalUnits = splitNalUnits(frameData)
                        for (unit in nalUnits) {
                            // Uses the standard header layouts: the low 5 bits for H.264 (7 SPS, 8
                            // PPS) and bits 1 to 6 for HEVC (33 SPS, 34 PPS).
                            val nalType = if (mime == MediaFormat.MIMETYPE_VIDEO_AVC) {
                                unit[0].toInt() and 0x1F
                            } else {
                                (unit[0].toInt() and 0x7E) shr 1
                            }

                            if (mime == MediaFormat.MIMETYPE_VIDEO_AVC) {
                                if (nalType == 7) sps = unit
                                if (nalType == 8) pps = unit
                            } else if (mime == MediaFormat.MIMETYPE_VIDEO_HEVC) {
                                if (nalType == 33) sps = unit
                                if (nalType == 34) pps = unit
                            }
                        }
                    }

                    // An AV1 keyframe is used whole as csd-0; H.264 and HEVC need both parameter
                    // sets before the decoder starts, and any keyframe before then is dropped.
                    if (isFirstFrame && ((sps != null && pps != null) || initializationBuffer != null)) {
                        // If stopped, skips to the next header read, which then fails on the
                        // closed socket.
                        if (!running) continue
                        try {
                            val format = MediaFormat.createVideoFormat(mime, width, height)
                            // For H.264 and HEVC no csd buffer is set; the parameter sets reach
                            // the decoder inside the keyframe bytes queued below.
                            if (sps == null || pps == null) {
                                format.setByteBuffer("csd-0", initializationBuffer)
                            }
                            if (codec == null) {
                                try {
                                    // Checking running inside the lock means a codec is never
                                    // created after destroy has released the old one.
                                    synchronized(this) { if (running) codec = MediaCodec.createDecoderByType(mime) }
                                } catch (e: IllegalArgumentException) {
                                    throw CodecInitializationException("The device doesn't support the video codec: $mime")
                                }
                            }
                            // Uses the surface captured when the thread started; later changes go
                            // through refreshSurface.
                            codec?.configure(format, surface, null, 0)
                            codec?.start()
                            Timber.tag("VideoClient")
                            Timber.d("Decoder started for $mime")
                            isFirstFrame = false
                            onEvent(VideoEvents.DECODER_STARTED)
                        } catch (e: Exception) {
                            if (e is CodecInitializationException) throw e
                            Timber.tag("VideoClient")
                            Timber.e(e, "Failed to start decoder")
                            break
                        }
                    }
                }

                // A local copy, because destroy may set the field to null from another thread.
                val decoder = codec
                if (!isFirstFrame && decoder != null && running) {
                    try {
                        // Waits up to 10,000 µs for a free input buffer; if none comes, this frame
                        // is dropped.
                        val inputIndex = decoder.dequeueInputBuffer(10000)
                        if (inputIndex >= 0) {
                            val inputBuffer = decoder.getInputBuffer(inputIndex)!!
                            inputBuffer.clear()
                            inputBuffer.put(frameData)
                            decoder.queueInputBuffer(inputIndex, 0, size, ptsUs, if (isKeyframe) MediaCodec.BUFFER_FLAG_CODEC_CONFIG else 0)
                        }

                        val info = MediaCodec.BufferInfo()
                        // Drains without waiting; a negative index, including format or
                        // buffer-change notices, ends the loop until the next frame.
                        var outputIndex = decoder.dequeueOutputBuffer(info, 0)
                        while (outputIndex >= 0) {
                            if (running) {
                                // Renders only while a surface is set; otherwise the buffer is
                                // discarded.
                                decoder.releaseOutputBuffer(outputIndex, this.surface != null)
                            } else {
                                decoder.releaseOutputBuffer(outputIndex, false)
                                break
                            }
                            outputIndex = decoder.dequeueOutputBuffer(info, 0)
                        }
                    } catch (e: Exception) {
                        Timber.tag("VideoClient")
                        // A failed frame is logged and the loop carries on with the next frame.
                        Timber.e(e, "Error decoding frame")
                    }
                }
            }
        } catch (e: SocketException) {
            Timber.tag("VideoClient")
            Timber.w("Socket closed: ${e.message}")
        } catch (e: Exception) {
            if (e is CodecInitializationException) throw e
            Timber.tag("VideoClient")
            Timber.e("%s", e.message ?: "Неизвестная ошибка в видео клиенте")
        } finally {
            try {
                // Runs on every exit, including the rethrown CodecInitializationException.
                socket?.close()
            } catch (e: Exception) {}
        }
    }
}
