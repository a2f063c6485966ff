/*
 * Plays audio received over TCP from client.host through an AudioTrack, either as unframed raw PCM
 * or as length-prefixed compressed frames fed through a MediaCodec decoder. Socket, track and
 * decoder are stored on the client, and client.release() in the finally block runs however the
 * function exits. Each compressed frame starts with a 12-byte big-endian header: an 8-byte
 * timestamp whose top bit flags codec config data, then a 4-byte payload length. PCM from either
 * path goes through client.convertPcm before it is written to the track. Of the exceptions caught,
 * only AudioCodecInitializationException is rethrown.
 */
package dev.talbera.atvtools.tcp

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.startAudioStream(client: AudioStreamClient) {
    try {
        client.socket = Socket(client.host, AudioStreamClient.port)
        client.socket?.tcpNoDelay = true

        val inputStream = client.socket!!.getInputStream()

        // Init AudioTrack
        val channelConfig = if (client.channels == 2)
            AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO

        val minBufferSize = AudioTrack.getMinBufferSize(
            48000, channelConfig, AudioFormat.ENCODING_PCM_16BIT
        )

        client.audioTrack = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(48000)
                    .setChannelMask(channelConfig)
                    .build()
            )
            .setBufferSizeInBytes(minBufferSize * 2)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()

        client.audioTrack!!.play()

        // Raw mode has no framing, so bytes go to the track as soon as they are read.
        if (client.codec == "raw") {
            val buffer = ByteArray(minBufferSize)
            while (isActive) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead < 0) break
                // Trimmed to bytesRead so that a short read does not pass on stale bytes left from
                // the previous chunk.
                val pcmData = buffer.copyOfRange(0, bytesRead)
                val converted = client.convertPcm(pcmData)
                client.audioTrack?.write(converted, 0, converted.size)
            }
            return
        }

        // Init decoder
        val mimeType = when (client.codec) {
            "flac" -> MediaFormat.MIMETYPE_AUDIO_FLAC
            "aac" -> MediaFormat.MIMETYPE_AUDIO_AAC
            "opus" -> MediaFormat.MIMETYPE_AUDIO_OPUS
            else -> throw AudioCodecInitializationException("Unsupported audio codec: ${client.codec}")
        }

        // The decoder is set to 48 kHz stereo whatever client.channels holds.
        val format = MediaFormat.createAudioFormat(
            mimeType,
            48000,
            2
        )

        try {
            client.decoder = MediaCodec.createDecoderByType(mimeType)
        } catch (e: IllegalArgumentException) {
            throw AudioCodecInitializationException("The device doesn't support the audio codec: $mimeType")
        }

        client.decoder!!.configure(format, null, null, 0)
        client.decoder!!.start()

        val bufferInfo = MediaCodec.BufferInfo()
        // Frame header: 8-byte timestamp followed by 4-byte frame size
        val headerBuf = ByteArray(12)
        val headerBB = ByteBuffer.wrap(headerBuf).order(ByteOrder.BIG_ENDIAN)

        while (isActive) {
            var read = 0
            while (read < headerBuf.size) {
                val n = inputStream.read(headerBuf, read, headerBuf.size - read)
                if (n < 0) {
                    // End of stream with no header bytes read ends the stream at a frame boundary;
                    // end of stream mid-header returns. Both paths reach release().
                    if (read == 0) break
                    return
                }
                read += n
            }
            if (read < headerBuf.size) break

            // Resets the position to 0 so the long and int are read from the start of the newly
            // filled header.
            headerBB.clear()
            val timestamp = headerBB.long
            // Big-endian length; for example, bytes 00 00 10 00 give 4096.
            val frameSize = headerBB.int.toLong().toInt()

            // No payload is read here, so the next 12 bytes are taken as a header.
            if (frameSize <= 0) continue
            // 2097152 bytes is 2 MiB; the socket is closed before the exception is thrown.
            if (frameSize > 2097152) {
                try { client.socket?.close() } catch (_: Exception) {}
                throw AudioCodecInitializationException("Oversized packet received: $frameSize")
            }

            // The top bit of the timestamp marks codec config data
            val isCodecConfig = (timestamp and Long.MIN_VALUE) != 0L
            // For example, 0x8000000000000005 is config data and is queued at time 0, while
            // 0x4000000000001000 has its top two bits masked off and becomes 4096.
            val realTimestampUs = if (isCodecConfig) 0L else (timestamp and 0x3fffffffffffffffL)

            val frameBuf = ByteArray(frameSize.toInt())
            read = 0
            while (read < frameBuf.size) {
                val n = inputStream.read(frameBuf, read, frameBuf.size - read)
                if (n < 0) break
                read += n
            }
            if (read < frameBuf.size) return

            // Decode and play
            val inputIndex = client.decoder!!.dequeueInputBuffer(10000L)
            if (inputIndex >= 0) {
                val inputBuffer = client.decoder!!.getInputBuffer(inputIndex) ?: break
                inputBuffer.put(frameBuf, 0, frameBuf.size)
                val flags = if (isCodecConfig) MediaCodec.BUFFER_FLAG_CODEC_CONFIG else 0
                client.decoder!!.queueInputBuffer(
                    inputIndex,
                    0,
                    frameBuf.size,
                    realTimestampUs,
                    flags
                )
            }

            // The first dequeue waits up to 10 ms, and later ones use 0 to drain whatever is ready
            // without blocking. Any negative result, such as try-again or format-changed, ends the
            // drain.
            var outputIndex = client.decoder!!.dequeueOutputBuffer(
                bufferInfo, 10000L
            )

            while (outputIndex >= 0) {
                // Config and empty output buffers are skipped, but they are still released below.
                if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    if (bufferInfo.size != 0) {
                        val outputBuffer = client.decoder!!.getOutputBuffer(outputIndex)!!
                        val pcmData = ByteArray(bufferInfo.size)
                        outputBuffer.get(pcmData)
                        outputBuffer.clear()
                        val converted = client.convertPcm(pcmData)
                        client.audioTrack?.write(converted, 0, converted.size)
                    }
                }
                // Passing false hands the buffer back to the codec without rendering it, because
                // the audio goes to the AudioTrack instead.
                client.decoder!!.releaseOutputBuffer(outputIndex, false)
                outputIndex = client.decoder!!.dequeueOutputBuffer(bufferInfo, 0L)
            }
        }
    } catch (e: Exception) {
        // Socket errors and coroutine cancellation are swallowed here, so the stream simply ends.
        if (e is AudioCodecInitializationException) throw e
    } finally {
        // Runs on every exit path, including return, break, cancellation and exceptions.
        client.release()
    }
}
