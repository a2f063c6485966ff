package adb

import android.media.AudioRecord
import app.profile.ProfileHelper
import java.io.ByteArrayOutputStream
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AudioStreamLoop(
    private val client: RemoteClient,
    private val socket: SSLSocket,
    private val volumeLevel: Int,
    private val record: AudioRecord,
) {
    suspend fun run() {
        try {
            client.sendVolumeLevel(socket, volumeLevel)
            record.startRecording()
            // 4096-byte reads collect into 20480-byte chunks, about five reads per send; a chunk
            // can slightly exceed 20480.
            val buffer = ByteArray(4096)
            val pending = ByteArrayOutputStream()
            val chunkSize = 20480

            while (currentCoroutineContext().isActive) {
                // 3 is AudioRecord.RECORDSTATE_RECORDING
                if (record.getRecordingState() != 3) {
                    break
                }

                val read = record.read(buffer, 0, buffer.size)
                // Zero or a negative error code waits 10 ms instead of spinning.
                if (read > 0) {
                    pending.write(buffer, 0, read)
                    // Send once a full chunk has been buffered
                    if (pending.size() >= chunkSize) {
                        client.sendRawPayload(socket, pending.toByteArray())
                        pending.reset()
                    }
                } else {
                    delay(10L)
                }
            }

            // The remainder under a full chunk is sent before the session request.
            if (pending.size() > 0) {
                client.sendRawPayload(socket, pending.toByteArray())
            }

            client.sendSessionRequest(socket)
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo()
        } finally {
            client.voiceActiveState.value = false

            // stop may throw; it is swallowed so release still runs.
            try {
                record.stop()
            } catch (e: Exception) {
            }

            record.release()
            // Cleared only if the client still holds this record, so a newer one is kept.
            if (client.audioRecord == record) {
                client.audioRecord = null
            }

        }

    }
}
