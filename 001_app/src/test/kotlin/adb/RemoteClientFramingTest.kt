package adb

import java.io.ByteArrayInputStream
import java.io.EOFException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** The TV remote service's framing: a varint length before each protobuf message. */
class RemoteClientFramingTest {
    private val client = RemoteClient()

    @Test
    fun aVoiceChunkFrameCarriesItsLengthAsAMultiByteVarint() {
        val chunk = ByteArray(20480) { it.toByte() }
        val frame = client.buildFrame(RemoteClient.VOICE_PAYLOAD, chunk, pairing = false)
        // 20480 + 5 header bytes (tag 31: 2, length: 3) = 20485 = 0x5005: 0x85 0xA0 0x01
        assertArrayEquals(byteArrayOf(0x85.toByte(), 0xA0.toByte(), 0x01), frame.copyOfRange(0, 3))
        val input = ByteArrayInputStream(frame + client.buildFrame(payload = byteArrayOf(1, 2)))
        assertArrayEquals(chunk, RemoteClient.fields(client.readFrame(input))[RemoteClient.VOICE_PAYLOAD] as ByteArray)
        // a pairing frame: protocol version 2, status 200, then the payload (here as the secret)
        val pairing = RemoteClient.fields(client.readFrame(input))
        assertEquals(listOf(2L, 200L), listOf(pairing[1], pairing[2]))
        assertArrayEquals(byteArrayOf(1, 2), pairing[RemoteClient.SECRET] as ByteArray)
    }

    @Test(expected = EOFException::class)
    fun aFrameCutShortIsAnError() {
        val frame = client.buildFrame(RemoteClient.KEY_INJECT, byteArrayOf(8, 3, 16, 3), pairing = false)
        client.readFrame(ByteArrayInputStream(frame.copyOf(frame.size - 1)))
    }
}
