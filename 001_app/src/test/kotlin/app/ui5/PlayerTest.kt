package app.ui5

import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.actions.sessionFlow
import app.service.AppSettingsHolder
import dev.talbera.atvtools.screens.main.remote.CursorMode
import dev.talbera.atvtools.tcp.AudioStreamClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.audiostream.RemoteClient
import app.ui7.PathLoader
import app.ui7.RemoteState
import com.google.gson.Gson
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.TcpClient
import dev.talbera.atvtools.waitFor
import java.io.OutputStream
import java.time.Duration
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/**
 * The now-playing player and the mirror button from the app's start. A loopback listener stands in
 * for the server's command port: it pushes sessions as the server does (`<len>\n<json>\n`,
 * Message{type, message}), records the lines the app sends, and pauses its session on a pause command.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PlayerTest {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val lines = CopyOnWriteArrayList<String>()
    private val clients = CopyOnWriteArrayList<OutputStream>()
    /** The TV's sessions: pushed to each connection when it opens and to the open ones on a change, as the server does. */
    private var sessions = listOf<Map<String, Any>>()
        set(value) = synchronized(clients) { field = value; clients.forEach { runCatching { pushSessions(it) } } }

    init { ControlConnection.port = server.localPort }

    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @Before
    fun start() {
        Thread {
            while (true) {
                val s = runCatching { server.accept() }.getOrNull() ?: break
                Thread { serve(s) }.start()
            }
        }.start()
    }

    @After
    fun stop() {
        server.close()
        TcpClient.disconnect()
        ControlConnection.port = TcpClient.PORT
        RemoteClient.instance.sessions.value = emptyList()
    }

    private fun session(state: Int, position: Long) = mapOf(
        "sessionId" to "token1", "title" to "Stand-in café", "artist" to "The Stand-ins", "duration" to 180_000,
        "position" to position, "playbackState" to state, "packageName" to "com.example.player",
        "timestamp" to System.currentTimeMillis(), "volumeCurrent" to 7, "volumeMax" to 15,
    )

    // The length counts UTF-16 chars while the bytes are UTF-8 ("é" is one char, two bytes).
    private fun push(out: OutputStream, type: Int, message: String) = synchronized(out) {
        val json = Gson().toJson(mapOf("type" to type, "message" to message))
        out.write("${json.length}\n$json\n".toByteArray())
        out.flush()
    }

    private fun pushSessions(out: OutputStream) = push(out, 0, Gson().toJson(sessions.map { Gson().toJson(it) }))

    private fun serve(s: Socket) = runCatching {
        val out = s.getOutputStream()
        // the app connects when its tools tab opens, which can be before a test sets the sessions
        synchronized(clients) { clients += out; if (sessions.isNotEmpty()) pushSessions(out) }
        s.getInputStream().bufferedReader().forEachLine { line ->
            lines += line
            if (line == "2controlmedia:token1:2") push(out, 1, Gson().toJson(session(2, 61_000)))
        }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun pushedSessionShowsAndPlayPauseSendsTheCommandAndShowsTheNextPush() {
        sessions = listOf(session(3, 1_000))
        compose.connectTo(compose.activity, tv.tv.port())
        compose.waitFor("the pushed session") { shown("Stand-in café") }
        // The card's buttons: play/pause, then next.
        val cardButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            hasAnyAncestor(hasClickAction() and hasText("Stand-in café"))
        // Play/pause is ignored within 500 ms of the clock's start (of the last skip); Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onAllNodes(cardButtons)[0].performClick()
        compose.waitFor("the pause command") { "2controlmedia:token1:2" in lines }
        compose.onNodeWithText("Stand-in café").performClick()
        // The sheet shows the state of the server's next push: paused at 1:01 of 3:00.
        compose.waitFor("the paused position") { shown("1:01") && shown("3:00") && shown("The Stand-ins") }
    }

    /** Connects with one session pushed (volume 7 of 15) and opens its sheet, which shows the volume slider. */
    private fun openTheSessionsVolumeSlider() {
        sessions = listOf(session(3, 1_000))
        compose.connectTo(compose.activity, tv.tv.port())
        compose.waitFor("the pushed session") { shown("Stand-in café") }
        compose.onNodeWithText("Stand-in café").performClick()
        compose.waitFor("the volume slider") { compose.onAllNodes(hasContentDescription("Volume up")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Drags the volume slider right in [moves] steps of 5 px, each well under one of the 15 volume steps across the track. */
    private fun dragVolumeRight(moves: Int) = compose.onNode(hasContentDescription("Volume up")).performTouchInput {
        down(centerLeft + Offset(10f, 0f))
        repeat(moves) { moveBy(Offset(5f, 0f)) }
        up()
    }

    @Test
    fun aSlowDragOnTheVolumeSliderChangesTheVolume() {
        openTheSessionsVolumeSlider()
        dragVolumeRight(40)
        compose.waitFor("a louder volume") { lines.any { it.startsWith("2controlvolume:token1:") && it.substringAfterLast(':').toInt() > 7 } }
    }

    @Test
    fun aDragOnTheVolumeSliderStartsFromTheVolumeShownNow() {
        openTheSessionsVolumeSlider()
        // The TV's volume goes down from 7 to 2 while the sheet is open.
        sessions = listOf(session(3, 1_000) + ("volumeCurrent" to 2))
        compose.waitFor("the new volume") { compose.onAllNodes(hasContentDescription("Volume up") and hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        dragVolumeRight(20)
        compose.waitFor("the dragged volume") { lines.any { it.startsWith("2controlvolume:token1:") } }
        // About 1.6 volume steps up from 2, not from the 7 the slider first showed.
        val volume = lines.first { it.startsWith("2controlvolume:token1:") }.substringAfterLast(':').toInt()
        assertTrue("volume $volume", volume in 3..6)
    }

    @Test
    fun noSessionsShowsTheDialog() {
        compose.connectTo(compose.activity, tv.tv.port())
        compose.waitFor("the connection") { lines.isNotEmpty() || RemoteClient.instance.stopped.not() }
        compose.onNodeWithText("No media playing").performClick()
        compose.waitFor("the dialog") { shown("Nothing is playing on the TV.") }
    }

    @Test
    fun mirrorButtonShowsTheSessionChoicesThenSavesAndSendsThemFromTheFloatingMirror() {
        val audio = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        AudioStreamClient.port = audio.localPort
        var audioClient = false
        Thread { runCatching { audio.accept().use { audioClient = true; it.getInputStream().read() } } }.start()
        ShadowSettings.setCanDrawOverlays(true)
        compose.connectTo(compose.activity, tv.tv.port())
        compose.onNodeWithText("Cast").performClick()
        // The dialog opens 300 ms after a running mirror is asked to stop.
        compose.mainClock.advanceTimeBy(400)
        compose.waitFor("the session choices") { shown("Max size") }
        compose.onNodeWithText("1024").performClick()
        compose.onNodeWithText("Audio").performClick()
        compose.onNodeWithText("absolute").performClick()
        compose.onNodeWithText("Start").performClick()
        val app = shadowOf(compose.activity.application)
        lateinit var started: Intent
        compose.waitFor("the mirror start") {
            generateSequence { app.nextStartedService }.firstOrNull { it.action == "dev.talbera.atvtools.MIRROR_START" }?.let { started = it } != null
        }
        val saved = runBlocking { AppSettingsHolder.settings.sessionFlow().first() }
        assertEquals(listOf(1024, true, CursorMode.ABSOLUTE), listOf(saved.maxSize, saved.audioEnabled, saved.cursorMode))
        val controller = Robolectric.buildService(DeviceForegroundService::class.java, started).create().startCommand(0, 1)
        // Started with startForegroundService, the service is in the foreground.
        assertEquals("Starting mirroring", shadowOf(controller.get()).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(PathLoader.FLOATING, RemoteState.stateFlow.value)
        compose.waitFor("the settings line") { lines.any { it.startsWith("9videobitrate=4000000&maxsize=1024&maxfps=30&videocodec=h264&audiobitrate=128000") } }
        compose.waitFor("the audio stream") { audioClient }
        controller.withIntent(Intent(controller.get(), DeviceForegroundService::class.java).setAction("dev.talbera.atvtools.MIRROR_STOP")).startCommand(0, 2)
        audio.close()
        AudioStreamClient.port = 19004
    }

    @Test
    fun mirrorButtonWithoutOverlayPermissionOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(false)
        compose.connectTo(compose.activity, tv.tv.port())
        compose.onNodeWithText("Cast").performClick()
        compose.waitFor("the overlay settings") {
            shadowOf(compose.activity.application).nextStartedActivity?.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION
        }
    }
}
