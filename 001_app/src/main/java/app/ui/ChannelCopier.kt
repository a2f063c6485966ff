package app.ui

import app.ui.ChannelCopier
import app.channel.CopyMode
import app.socket.TcpClientVerticle
import app.buffer.BufferSizes
import shell.command.ShellInputChunk
import shell.command.ShellResultChunk
import kotlin.math.min
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import timber.log.Timber

internal class IOChunkChannelReceiveLoop(
    val command: String,
    channel: ReceiveChannel<ShellInputChunk>,
    timeout: Long? = null,
    val onComplete: () -> Unit
) : ChannelCopier<ShellInputChunk, ShellResultChunk>(
    channel,
    CopyMode.DEFAULT,
    timeout
) {
    override fun payload(): ByteArray = encode(command)

    override suspend fun produce(
        r: TcpClientVerticle,
        scope: ProducerScope<ShellResultChunk>
    ): Boolean {
        val buffer = BufferSizes.MEDIUM_BUFFER.borrow()
        return try {
            val array = buffer.array()
            // Chunk types: 1 = stdout, 2 = stderr, 3 = exit code
            val type = r.readByte().toInt()
            when (type) {
                1, 2 -> {
                    var inputBuf = r.readInt()
                    while (inputBuf > 0) {
                        // Payloads larger than the buffer are sent in pieces. With a 4096-byte
                        // array, a 10000-byte chunk goes out as 4096, 4096 and 1808 bytes.
                        val read = min(array.size, inputBuf)
                        try {
                            r.readBytes(read, array)

                            if (type == 1) {
                                // Copy, because the next read overwrites the array.
                                scope.send(ShellResultChunk(stdout = array.copyOfRange(0, read)))
                            } else {
                                scope.send(ShellResultChunk(stderr = array.copyOfRange(0, read)))
                            }

                            inputBuf -= read
                        } catch (e: Throwable) {
                            Timber.w(e, "Copier encountered network error")

                            return false
                        }
                    }
                    false
                }
                3 -> {
                    // Read and discard the int ahead of the exit byte so the stream stays aligned.
                    r.readInt()
                    scope.send(ShellResultChunk(exitCode = r.readByte().toInt()))
                    onComplete()
                    // Only the exit-code chunk returns true. Output chunks and unknown types
                    // return false.
                    true
                }
                else -> {
                    Timber.d("Unknown IOChunk type received")
                    false
                }
            }
        } finally {
            Timber.d("Copier done")
            BufferSizes.MEDIUM_BUFFER.recycle(buffer)
        }
    }

    override suspend fun consume(o: ShellInputChunk, r: TcpClientVerticle) {
        val cmd: ByteArray = o.stdin

        // Chunk type 0 = stdin
        r.writeByte(0)
        // Length-prefixed, as the read side expects: type byte, int length, then the bytes.
        r.writeInt(cmd.size)
        r.writeArray(cmd)
    }
}
