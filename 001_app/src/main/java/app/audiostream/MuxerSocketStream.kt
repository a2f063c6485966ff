/*
 * Reads one length-framed media stream, video or audio, from a TCP socket and feeds its samples
 * into a shared MediaMuxer. Two connectAndStream calls, one per stream, run side by side and share
 * the muxer, track ids, lock, started-track counter and base timestamp; running and muxer must be
 * set before they are called. Each call sends a marker line, builds a MediaFormat, then loops over
 * packets: the first codec-config packet adds the stream's track, and the muxer starts once every
 * needed track is added. Later packets are rebased to the first video key frame's timestamp and
 * written under the lock.
 */
package app.audiostream

import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import app.log.logD
import app.log.logE
import app.log.logI
import app.log.logW
import app.player.ScreenRecordSettings
import kotlinx.coroutines.Job
import java.io.DataInputStream
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class MuxerSocketStream(
    val host: String,
    val config: ScreenRecordSettings
) {
    var videoSocket: Socket? = null
    var audioSocket: Socket? = null
    var videoJob: Job? = null
    var audioJob: Job? = null
    var muxer: MediaMuxer? = null
    var encoder: MediaCodec? = null
    var audioRecorder: AudioRecord? = null

    /**
     * The read loops run only while this is true; clearing it ends them at their next read, and
     * read errors after that are not logged.
     */
    val running = AtomicBoolean(false)
    val muxerStarted = AtomicBoolean(false)
    var videoTrack = -1
    var audioTrack = -1
    val lock = Any()
    /**
     * Counts tracks added across both streams; the muxer starts when it reaches 1 if audioSource
     * is "none", otherwise 2.
     */
    val startedTrackCount = AtomicInteger(0)
    val lastKeyFrameNanos = AtomicLong(0L)
    /**
     * -1 means unset; the first video sample past the key-frame gate sets it, and later samples of
     * both streams have it subtracted.
     */
    val baseTimestampUs = AtomicLong(-1L)

    /**
     * Blocks until the stream ends, fails or running is cleared, so each stream needs its own
     * thread or job. Failures are logged, not thrown.
     */
    fun connectAndStream(port: Int, isVideo: Boolean) {
        // Local to this call: holds video samples that arrive after the video track is added but
        // before the muxer starts, that is, while the audio track is still missing.
        val pendingVideoSamples = LinkedList<QueuedSample>()

        try {
            Socket(host, port).use { socket ->
                try {
                    socket.outputStream.write("mark_recording\n".toByteArray())
                    socket.outputStream.flush()
                    logI { "[Recording] Sent Marker to $port" }
                } catch (e: Exception) {
                    // A failed marker write is only logged; streaming goes on.
                    logW { "[Recording] Marker failed: ${e.message}" }
                }

                if (isVideo) videoSocket = socket else audioSocket = socket

                socket.tcpNoDelay = true
                // A read blocked over 10 s throws: on the header read it ends the loop, on the
                // payload read it ends the call through the outer catch.
                socket.soTimeout = 10000

                val input = DataInputStream(socket.getInputStream())
                val headerBuffer = ByteArray(12)

                // For video this consumes a 12-byte size header before any packet; for audio
                // nothing is read.
                val format = createFormat(input, isVideo)

                var headerDone = false
                var streamingStarted = false

                while (running.get()) {
                    try {
                        input.readFully(headerBuffer)
                    } catch (e: Exception) {
                        if (running.get()) {
                            logE { "Stream read failed" }
                        }
                        break
                    }
                    // Each packet header is 12 big-endian bytes: an 8-byte timestamp whose top two
                    // bits are flags, then a 4-byte payload length.
                    val buffer = ByteBuffer.wrap(headerBuffer).order(ByteOrder.BIG_ENDIAN)
                    val rawPts = buffer.long
                    val size = buffer.int

                    // A length below zero or above 12 MiB (12,582,912 bytes) ends this stream's
                    // loop.
                    if (size < 0 || size > 12 * 1024 * 1024) {
                        logD { "Bad packet size: $size for ${if (isVideo) "Video" else "Audio"}" }
                        break
                    }

                    val bytes = ByteArray(size)
                    input.readFully(bytes)

                    // Top bit marks a codec config packet
                    if ((rawPts and (1L shl 63)) != 0L) {
                        // Only the first config packet is used; later ones are read and dropped.
                        if (!headerDone) {
                            if (isVideo) {
                                val mime = format.getString(MediaFormat.KEY_MIME)
                                if (mime == MediaFormat.MIMETYPE_VIDEO_AVC || mime == MediaFormat.MIMETYPE_VIDEO_HEVC) {
                                    // Split the config packet at Annex B start codes
                                    val nalUnits = ArrayList<ByteArray>()
                                    var pos = 0
                                    // Each unit is copied with its start code. For 00 00 00 01 67
                                    // .. 00 00 01 68 .., the first scan finds a 4-byte code at 0,
                                    // the end scan stops at the next code, and the second unit
                                    // runs to the packet end. Scans stop 3 bytes before the end so
                                    // the 4-byte look-ahead stays in bounds; bytes before the
                                    // first start code are skipped.
                                    while (pos < size) {
                                        val limit = size - 3
                                        var start = pos
                                        var startCodeLength: Int
                                        while (true) {
                                            if (start >= limit) {
                                                start = -1
                                                startCodeLength = 0
                                                break
                                            }
                                            if (bytes[start].toInt() == 0 && bytes[start + 1].toInt() == 0) {
                                                val third = bytes[start + 2].toInt()
                                                if (third == 1) {
                                                    startCodeLength = 3
                                                    break
                                                }
                                                if (third == 0 && bytes[start + 3].toInt() == 1) {
                                                    startCodeLength = 4
                                                    break
                                                }
                                            }
                                            start++
                                        }
                                        if (start == -1) break
                                        var end = startCodeLength + start
                                        while (true) {
                                            if (end >= limit) {
                                                end = size
                                                break
                                            }
                                            if (bytes[end].toInt() == 0 && bytes[end + 1].toInt() == 0) {
                                                val third = bytes[end + 2].toInt()
                                                if (third == 1 || third == 0 && bytes[end + 3].toInt() == 1) {
                                                    break
                                                }
                                            }
                                            end++
                                        }
                                        nalUnits.add(bytes.copyOfRange(start, end))
                                        pos = end
                                    }

                                    // NAL type 7 is SPS, 8 is PPS
                                    var sps: ByteArray? = null
                                    var pps: ByteArray? = null
                                    for (nal in nalUnits) {
                                        // The byte after the unit's 3- or 4-byte start code. Its
                                        // low 5 bits are taken as the unit type.
                                        val header = nal.getOrNull(if (nal[2].toInt() == 1) 3 else 4) ?: continue
                                        when (header.toInt() and 0x1f) {
                                            7 -> sps = nal
                                            8 -> pps = nal
                                        }
                                    }
                                    if (sps != null) {
                                        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps))
                                    }
                                    if (pps != null) {
                                        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps))
                                    }
                                    // With neither parameter set found, the whole packet becomes
                                    // csd-0, as for other codecs and for audio.
                                    if (sps == null && pps == null) {
                                        format.setByteBuffer("csd-0", ByteBuffer.wrap(bytes))
                                    }
                                } else {
                                    format.setByteBuffer("csd-0", ByteBuffer.wrap(bytes))
                                }
                            } else {
                                format.setByteBuffer("csd-0", ByteBuffer.wrap(bytes))
                            }

                            // If muxer is null no track is added, yet headerDone is still set, so
                            // this stream never adds a track.
                            synchronized(lock) {
                                muxer?.let { m ->
                                    val trackId = m.addTrack(format)
                                    if (isVideo) videoTrack = trackId else audioTrack = trackId
                                    // Whichever stream adds the last needed track starts the
                                    // muxer; muxerStarted stops a second start.
                                    val needed = if (config.audioSource != "none") 2 else 1
                                    val count = startedTrackCount.incrementAndGet()
                                    if (count == needed && !muxerStarted.get()) {
                                        muxer?.start()
                                        muxerStarted.set(true)
                                        logI { "[Recording] Muxer Started!" }
                                    }
                                }
                                headerDone = true
                            }
                        }
                        continue
                    }

                    // Bit 62 marks a key frame
                    val isKey = (rawPts and (1L shl 62)) != 0L

                    // Video samples before the first key frame are dropped so the video track
                    // opens on a key frame; audio has no such gate.
                    if (isVideo && !streamingStarted) {
                        if (isKey) {
                            streamingStarted = true
                            lastKeyFrameNanos.set(System.nanoTime())
                        } else {
                            continue
                        }
                    }

                    // Clears both flag bits, leaving a 62-bit microsecond timestamp.
                    var cleanPtsUs = rawPts and ((1L shl 62) - 1L)

                    // Example: base 1,000,000 and a later pts of 1,033,333 gives 33,333 µs. Audio
                    // samples that come while the base is still unset get 0, and samples older
                    // than the base are dropped.
                    if (baseTimestampUs.get() == -1L && isVideo) {
                        baseTimestampUs.set(cleanPtsUs)
                    }

                    if (baseTimestampUs.get() != -1L) {
                        cleanPtsUs -= baseTimestampUs.get()
                    } else {
                        cleanPtsUs = 0L
                    }

                    if (cleanPtsUs < 0) continue

                    val info = MediaCodec.BufferInfo()
                    info.presentationTimeUs = cleanPtsUs
                    info.offset = 0
                    info.size = size
                    info.flags = if (isKey) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0

                    synchronized(lock) {
                        if (muxerStarted.get()) {
                            // Queued video samples are written in arrival order ahead of the
                            // current one, keeping the track's timestamps rising.
                            if (isVideo && pendingVideoSamples.isNotEmpty()) {
                                while (pendingVideoSamples.isNotEmpty()) {
                                    val s = pendingVideoSamples.poll()
                                    if (s != null && videoTrack >= 0) {
                                        muxer?.writeSampleData(
                                            videoTrack,
                                            ByteBuffer.wrap(s.data),
                                            s.info
                                        )
                                    }
                                }
                            }

                            val track = if (isVideo) videoTrack else audioTrack
                            if (track >= 0) {
                                muxer?.writeSampleData(track, ByteBuffer.wrap(bytes), info)
                            }
                        } else if (isVideo && videoTrack != -1) {
                            pendingVideoSamples.add(QueuedSample(bytes, info))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logE { "Stream Job Failed" }
        } finally {
            // Runs whether the stream ended normally or failed; use has already closed the socket.
            if (isVideo) videoSocket = null else audioSocket = null
        }
    }

    /**
     * Builds the track format from config; csd buffers are added later from the config packet.
     */
    fun createFormat(input: DataInputStream, isVideo: Boolean): MediaFormat {
        return if (isVideo) {
            val headerBuf = ByteArray(12)
            input.readFully(headerBuf)
            val b = ByteBuffer.wrap(headerBuf).order(ByteOrder.BIG_ENDIAN)
            // The first int of the video header is skipped; width and height follow.
            b.int
            val w = b.int
            val h = b.int
            // Any codec value other than "h265" or "av1" falls back to AVC.
            val mime = when (config.streamVideoCodec) {
                "h265" -> MediaFormat.MIMETYPE_VIDEO_HEVC
                "av1" -> MediaFormat.MIMETYPE_VIDEO_AV1
                else -> MediaFormat.MIMETYPE_VIDEO_AVC
            }
            MediaFormat.createVideoFormat(mime, w, h).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, config.streamVideoBitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, config.streamMaxFps)
            }
        } else {
            // Audio is always set up as fixed 48 kHz stereo AAC, as no format header is read for
            // it.
            MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC,
                48000,
                2
            ).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, config.audioBitrate)
            }
        }
    }
}
