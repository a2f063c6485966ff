package dev.talbera.atvtools.mirror

import android.media.MediaMuxer
import app.audiostream.MuxerSocketStream
import app.audiostream.RecordStartTask
import app.audiostream.RecordStopTask
import app.player.ScreenRecordSettings
import dev.talbera.atvtools.tcp.VideoTcpClient
import dev.talbera.atvtools.serveVideo
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    @get:Rule val temp = TemporaryFolder()

    @Test
    fun recordsTheMarkedVideoStreamToMp4() {
        val video = ServerSocket(0)
        VideoTcpClient.port = video.localPort
        var marker: String? = null
        var closedByClient = false
        val samples = listOf(byteArrayOf(0, 0, 0, 1, 0x65, 1, 2, 3), byteArrayOf(0, 0, 0, 1, 0x41, 4, 5))
        val server = Thread { closedByClient = serveVideo(video, samples) { marker = it } }.apply { start() }

        val file = temp.newFile("record.mp4")
        val session = MuxerSocketStream("127.0.0.1", ScreenRecordSettings(audioSource = "none"))
        session.running.set(true)
        session.muxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        runBlocking {
            launch(Dispatchers.IO) { RecordStartTask(session)() }
            val end = System.currentTimeMillis() + 10_000
            while (file.length() < samples.sumOf { it.size }) {
                assertTrue("timed out waiting for samples", System.currentTimeMillis() < end)
                Thread.sleep(20)
            }
            RecordStopTask(session)
        }
        server.join(5_000)
        assertEquals("mark_recording", marker)
        assertTrue(closedByClient)
        assertTrue(file.readBytes().toList().windowed(samples[1].size).any { it == samples[1].toList() })
        video.close()
    }
}
