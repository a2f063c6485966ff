package app.audiostream

import android.media.MediaCodec
import dev.talbera.atvtools.tcp.AudioStreamClient
import dev.talbera.atvtools.tcp.VideoTcpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** A video sample read before the muxer started, written once it has. */
internal class QueuedSample(val data: ByteArray, val info: MediaCodec.BufferInfo)

/** Records the server's video stream, and its audio stream unless the source is "none", until stopped. */
internal class RecordStartTask(private val session: MuxerSocketStream) {
    suspend operator fun invoke() = coroutineScope {
        session.videoJob = launch(Dispatchers.IO) { session.connectAndStream(VideoTcpClient.port, true) }
        if (session.config.audioSource != "none") {
            session.audioJob = launch(Dispatchers.IO) { session.connectAndStream(AudioStreamClient.port, false) }
        }
    }
}

/** Ends a recording: stops the reading, closes the sockets and finishes the MP4. */
internal suspend fun RecordStopTask(session: MuxerSocketStream) {
    session.running.set(false)
    runCatching { session.videoSocket?.close() }
    runCatching { session.audioSocket?.close() }
    session.videoJob?.join()
    session.audioJob?.join()
    synchronized(session.lock) {
        session.muxer?.let { muxer ->
            if (session.muxerStarted.getAndSet(false)) runCatching { muxer.stop() }
            muxer.release()
        }
        session.muxer = null
    }
}
