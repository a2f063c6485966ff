package dev.talbera.atvtools.mirror

import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import java.time.Duration
import android.view.Surface
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import dev.talbera.atvtools.apps.FakeServer
import java.net.InetAddress
import androidx.lifecycle.ViewModelProvider
import app.ui7.PathLoader
import app.ui7.RemoteState
import app.ui7.TouchscreenSettings
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.screens.main.remote.ScreenMirrorViewModel
import dev.talbera.atvtools.tcp.TcpClient
import dev.talbera.atvtools.tcp.VideoTcpClient
import java.io.DataOutputStream
import java.net.ServerSocket
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MirrorSessionTest {
    private val control = ServerSocket(0)
    private val video = ServerSocket(0)

    @After fun close() { TcpClient.disconnect(); control.close(); video.close() }

    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun DataOutputStream.frame(pts: Long, payload: ByteArray) { writeLong(pts); writeInt(payload.size); write(payload) }

    @Test
    fun floatingMirrorSendsSettingsFeedsFramesToTheDecoderAndStops() {
        val decoded = Collections.synchronizedList(ArrayList<Int>())
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(4096, 4096) { input, _ -> decoded.add(input.remaining()); input.position(input.limit()) })
        ShadowSettings.setCanDrawOverlays(true)
        VideoTcpClient.port = video.localPort
        val lines = Collections.synchronizedList(ArrayList<String>())
        Thread { control.accept().getInputStream().bufferedReader().forEachLine { lines.add(it) } }.start()
        var closedByClient = false
        Thread {
            video.accept().use { s ->
                val out = DataOutputStream(s.getOutputStream())
                out.writeBytes("h264"); out.writeInt(1280); out.writeInt(720)
                val sps = byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1f); val pps = byteArrayOf(0, 0, 0, 1, 0x68, 0xce.toByte(), 0x3c)
                out.frame(1L shl 63, sps + pps + byteArrayOf(0, 0, 0, 1, 0x65, 1, 2, 3))
                out.frame(33_000, byteArrayOf(0, 0, 0, 1, 0x41, 4, 5))
                out.frame(66_000, byteArrayOf(0, 0, 0, 1, 0x41, 6, 7, 8))
                out.flush()
                closedByClient = s.getInputStream().read() == -1
            }
        }.start()

        // The app: connected to the server, the user picks the floating mirror.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TcpClient.connect("127.0.0.1:${control.localPort}")
        RemoteState.lastError.value = TouchscreenSettings()
        activity.startForegroundService(Intent(activity, DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.MIRROR_START"))
        val started = shadowOf(activity.application).nextStartedService
        val controller = Robolectric.buildService(DeviceForegroundService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        assertNotNull(service.miniPlayerView)
        assertEquals(PathLoader.FLOATING, RemoteState.stateFlow.value)

        until("settings line") { lines.isNotEmpty() }
        assertEquals("9videobitrate=4000000&maxsize=800&maxfps=30&videocodec=h264&audiobitrate=128000&audiocodec=aac" +
            "&audiodup=0&audiosource=output&keepscreenon=0&clipboardautosync=0", lines[0])

        // Robolectric draws no TextureView, so the test hands the mirror its surface.
        ViewModelProvider(service)[ScreenMirrorViewModel::class.java].updateSurface(Surface(SurfaceTexture(0)))
        until("three frames at the decoder") { decoded.size >= 3 }
        assertEquals(listOf(23, 7, 8), decoded.take(3))

        controller.withIntent(Intent(service, DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.MIRROR_STOP")).startCommand(0, 2)
        assertNull(service.miniPlayerView)
        assertEquals(PathLoader.CLOSED, RemoteState.stateFlow.value)
        until("the stream to close") { closedByClient }
    }

    /** Clicks the floating mirror's button with this content description. */
    private fun DeviceForegroundService.click(description: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = (miniPlayerView as ViewGroup).getChildAt(0) as RootForTest
        root.semanticsOwner.getAllSemanticsNodes(true)
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            .config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun floatingMirrorsRotateScreenAndPowerReachTheServersDeviceStateAndFullscreenReopensTheSession() {
        val info = mapOf("screenOn" to true, "fakeScreenOn" to true, "width" to 1920, "height" to 1080, "rotation" to 1, "sdk" to 34)
        FakeServer(mapOf("deviceState" to info)).use { server ->
            val commands = ServerSocket(0, 50, InetAddress.getByName(server.host))
            Thread { runCatching { commands.accept().getInputStream().bufferedReader().forEachLine { } } }.start()
            ShadowSettings.setCanDrawOverlays(true)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            TcpClient.connect("${server.host}:${commands.localPort}")
            RemoteState.lastError.value = TouchscreenSettings(startVideoOnOpen = false)
            val service = Robolectric.buildService(DeviceForegroundService::class.java,
                Intent().setAction("dev.talbera.atvtools.MIRROR_START")).create().startCommand(0, 1).get()
            val mirror = ViewModelProvider(service)[ScreenMirrorViewModel::class.java]
            service.click("Power")
            until("the power key") { "deviceState?action=togglePowerKey" in server.requests && !mirror.powerStateFlow.value }
            // The server's answer gave the TV's state: rotation 1, the screen on.
            service.click("Rotate remote device")
            until("the rotation") { "deviceState?action=setRotation&rotation=2" in server.requests }
            service.click("Screen")
            until("the screen off") { "deviceState?action=setFakePower&state=off" in server.requests }
            // Fullscreen: the window goes and the app shows the session's dialog again.
            service.click("Maximize")
            val app = shadowOf(service.application)
            service.onStartCommand(generateSequence { app.nextStartedService }.first { it.action == "dev.talbera.atvtools.MIRROR_MAXIMIZE" }, 0, 2)
            assertNull(service.miniPlayerView)
            Robolectric.buildActivity(MainActivity::class.java, app.nextStartedActivity).setup()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(PathLoader.DIALOG, RemoteState.stateFlow.value)
            assertEquals(false, RemoteState.lastError.value?.startVideoOnOpen)
            commands.close()
        }
    }

    @Test
    fun floatingMirrorShowsTheStreamsCodecErrorAsAToast() {
        ShadowSettings.setCanDrawOverlays(true)
        VideoTcpClient.port = video.localPort
        Thread { control.accept().getInputStream().bufferedReader().forEachLine { } }.start()
        Thread { video.accept().use { s -> DataOutputStream(s.getOutputStream()).apply { writeBytes("vp90"); writeInt(1280); writeInt(720); flush() }; s.getInputStream().read() } }.start()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TcpClient.connect("127.0.0.1:${control.localPort}")
        RemoteState.lastError.value = TouchscreenSettings()
        activity.startForegroundService(Intent(activity, DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.MIRROR_START"))
        val service = Robolectric.buildService(DeviceForegroundService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1).get()
        ViewModelProvider(service)[ScreenMirrorViewModel::class.java].updateSurface(Surface(SurfaceTexture(0)))

        until("the codec error toast") { ShadowToast.getTextOfLatestToast()?.startsWith("Unsupported video codec from server") == true }
    }
}
