/*
 * Streams one file over an ADB sync socket. push writes the SEND header, copies the
 * StreamTransfer's stream in DATA frames of up to 64 KiB, and reports progress to the
 * FileUploader's listener after each frame. It then writes DONE and reads back one status reply.
 */
package adb

import com.malinskiy.adam.transport.Socket
import java.io.InputStream

/**
 * PROTOCOL FLOW:
 * 1. [SEND] + len + header
 * 2. [DATA] + len + [chunk] (Repeat)
 * 3. [DONE] + timeoutMillis
 * 4. 4-byte status ([OKAY] on success) + len + message
 */
class StreamPusher(
    private val header: ByteArray,
    private val streamFactory: StreamTransfer,
    private val timeoutMillis: Int,
    private val syncContext: FileUploader,
    private val totalBytes: Long,
    private val destination: String,
    private val chunkLimit: Int,
    private val bytesDone: Long
) {

    suspend fun push(
        session: Socket,
    ): Boolean {

        /**
         * 1. Handshake Start
         * Command: 'SEND' + header length + header
         */
        session.writeFully("SEND".toByteArray())
        // Lengths and integers follow each four-byte tag in little-endian order, as the sync
        // protocol expects.
        session.writeIntLittleEndian(header.size)
        session.writeFully(header)

        // 2. Data Transfer
        val buffer = ByteArray(65536)
        var totalSent = 0L

        (streamFactory.openStream.invoke() as InputStream).use { input ->
            var read: Int
            // Each frame carries only the bytes actually read, so the last frame may be shorter
            // than the buffer.
            while (input.read(buffer).also { read = it } != -1) {
                session.writeFully("DATA".toByteArray())
                session.writeIntLittleEndian(read)
                session.writeFully(buffer, 0, read)
                totalSent += read
                val progress =
                    if (streamFactory.fileSize > 0) {
                        // For example, 32768 of 131072 bytes sent gives 0.25, and a size of zero
                        // or less reports 0.0 instead of dividing by zero.
                        totalSent.toDouble() / streamFactory.fileSize.toDouble()
                    } else 0.0

                // This adds this file's bytes to totalBytes and divides by bytesDone, for example
                // (100000 + 50000) / 300000 = 0.5.
                val globalRatio =
                    if (bytesDone > 0) {
                        (totalBytes + totalSent).toDouble() / bytesDone.toDouble()
                    } else 0.0

                syncContext.progressListener?.invoke(
                    SyncProgress(
                        fileName = destination,
                        fileProgress = progress,
                        filesDone = chunkLimit,
                        totalFiles = syncContext.files.size,
                        chunkIndex = chunkLimit,
                        overallProgress = globalRatio
                    )
                )
            }
        }

        // 3. Finalize File
        // [DONE] + timeoutMillis
        session.writeFully("DONE".toByteArray())
        session.writeIntLittleEndian(timeoutMillis)

        // 4. Wait for Response
        // Read 4-byte status
        val resp = ByteArray(4)
        session.readFully(resp, 0, 4)

        // The status is followed by a length and, if positive, a message
        val len = session.readIntLittleEndian()
        // A reply with a zero or negative length is judged only by the final comparison and
        // triggers no failure callback.
        if (len > 0) {
            val msgBuf = ByteArray(len)
            session.readFully(msgBuf, 0, len)
            val failMsg = String(msgBuf)
            val status = String(resp)
            if (status != "OKAY") {
                syncContext.onFailure?.invoke(streamFactory.fileName, "ADB SYNC FAIL: $failMsg")
                return false
            }
        }

        return String(resp) == "OKAY"
    }
}
