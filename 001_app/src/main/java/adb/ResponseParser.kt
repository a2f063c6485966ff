/*
 * Sends a session hash in a framed protobuf message over a pairing socket, reads the reply frame
 * and extracts a numeric status from it. The pairing socket is closed and cleared on every path.
 * Status 200 sets the state to CONNECTING and launches ConnectCoroutine2 on the client's scope
 * with the same callbacks. Any other status, or any exception, goes to onError on the main thread.
 */
package adb

import logging.LogHolder
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResponseParser(
    private val client: RemoteClient,
    private val path: String,
    private val socket: SSLSocket,
    private val onSuccess: () -> Unit,
    private val onError: (Any?) -> Unit
) {
    suspend fun run() {
        try {
            val sessionHash = client.computeSessionHash(path)
            val body = ProtoWriter()
            // Field 1 of the request body carries the hash as a length-delimited bytes field.
            body.writeBytesField(1, sessionHash)
            val frame = client.buildFrame(payload = body.buffer.toByteArray())
            client.writeFrame(socket, frame)
            val response = client.readFrame(socket.inputStream)

            // Scans the protobuf message for the varint field with tag 16 and returns its value, or -1.
            fun findStatus(bytes: ByteArray): Int {
                var pos = 0
                while (pos < bytes.size) {
                    val tag = bytes[pos++].toInt() and 0xFF
                    // Tag 16 is field 2 with wire type 0 (2 shl 3 or 0), so its value is a varint,
                    // decoded in 7-bit groups with the low group first.
                    if (tag == 16) {
                        var result = 0
                        var shift = 0
                        while (pos < bytes.size) {
                            val b = bytes[pos++].toInt() and 0xFF
                            // Example: the bytes 0x10 0xC8 0x01 give 0x48 or (1 shl 7), which is
                            // 72 + 128 = 200.
                            result = result or ((b and 0x7F) shl shift)
                            if (b and 0x80 == 0) break
                            shift += 7
                        }
                        return result
                    }
                    // Other fields are skipped. A varint is skipped byte by byte until a byte
                    // without the high bit, and a length-delimited field by decoding its length
                    // and jumping past it. Any other wire type stops the scan and returns -1.
                    val wireType = tag and 0x7
                    when (wireType) {
                        0 -> {
                            while (pos < bytes.size && bytes[pos++].toInt() and 0x80 != 0) {}
                        }
                        2 -> {
                            var len = 0
                            var shift = 0
                            while (pos < bytes.size) {
                                val b = bytes[pos++].toInt() and 0xFF
                                len = len or ((b and 0x7F) shl shift)
                                if (b and 0x80 == 0) break
                                shift += 7
                            }
                            pos += len
                        }
                        else -> break
                    }
                }
                return -1
            }

            val status = findStatus(response)
            runCatching { socket.close() }
            client.pairingSocket = null
            if (status == 200) {
                // With no host on the client, this returns without calling either callback.
                val h = client.host ?: return
                client.connectionState.value = ConnectionState.CONNECTING
                // The failure lambda drops the client argument and forwards only the exception,
                // which may be null.
                client.scope.launch { ConnectCoroutine2(client, h, onSuccess) { _, e -> onError(e) }.run() }
            } else {
                withContext(Dispatchers.Main) { onError(status) }
            }
        } catch (e: Exception) {
            LogHolder.instance.dispatchInfo()
            runCatching { socket.close() }
            client.pairingSocket = null
            withContext(Dispatchers.Main) { onError(e) }
        }
    }
}
