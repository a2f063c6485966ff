package app.ui5

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.camera.cameraSource
import app.core.CameraSource
import dev.talbera.atvtools.App
import dev.talbera.atvtools.EncoderWithSurface
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.TcpClient
import dev.talbera.atvtools.waitFor
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast

/**
 * The tools list's camera card from the app's start: a loopback listener stands in for the server's command
 * port and records the camera connection's first line and when the app closes it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [EncoderWithSurface::class])
class CameraCardTest {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    @Volatile private var header: String? = null
    @Volatile private var closed = false
    /** The first packet after the line: kind and whether its whole payload arrived. */
    @Volatile private var packet: Pair<Int, Boolean>? = null

    init { ControlConnection.port = server.localPort }

    // The camera and microphone permissions are granted before the activity starts, so the card sees it granted.
    @get:Rule(order = 0)
    val tv = TvFixture { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) }

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @Before
    fun start() {
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(compose.activity.getSystemService(CameraManager::class.java)).addCamera("0", back)
        thread {
            while (true) {
                val s = runCatching { server.accept() }.getOrNull() ?: break
                thread { serve(s) }
            }
        }
        compose.connectTo(compose.activity, tv.tv.port())
    }

    /** Reads the first line; on the camera connection, its first packet, then on until the app closes it. */
    private fun serve(s: Socket) = runCatching {
        val input = s.getInputStream()
        val line = generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("")
        if (line.startsWith("camera:")) {
            header = line
            val data = java.io.DataInputStream(input)
            val kind = data.readByte().toInt()
            val payload = ByteArray(data.readInt())
            data.readFully(payload)
            packet = kind to payload.isNotEmpty()
            while (input.read() >= 0) Unit
            closed = true
        }
    }

    @After
    fun stop() {
        server.close()
        TcpClient.disconnect()
        ControlConnection.port = TcpClient.PORT
    }

    @Test
    fun cameraCardStreamsToTheServerAndStops() {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Start camera"))
        compose.onNodeWithText("Start camera").performClick()
        compose.onNodeWithTag("camera_with_audio").performClick()
        compose.waitFor("the microphone's first chunk") { packet != null && App.cameraSource.value == CameraSource.BACK }
        assertEquals("camera:1280:720:1", header)
        // Robolectric's camera gives no frames, so the microphone's PCM (kind 2) comes first.
        assertEquals(2 to true, packet)
        compose.onNodeWithText("Stop camera").performClick()
        compose.waitFor("the closed socket") { closed }
        assertEquals(CameraSource.NONE, App.cameraSource.value)
    }

    @Test
    fun aRefusedConnectionLeavesTheCameraOffAndSaysSo() {
        server.close()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Start camera"))
        compose.onNodeWithText("Start camera").performClick()
        compose.onNodeWithTag("camera_without_audio").performClick()
        compose.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"))
        compose.onNodeWithText("Start camera").assertExists()
        assertEquals(CameraSource.NONE, App.cameraSource.value)
    }
}
