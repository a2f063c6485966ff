package app.ui7

import android.Manifest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSpeechRecognizer
import android.os.Bundle
import android.speech.SpeechRecognizer
import dev.talbera.atvtools.tcp.ControlConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections
import stubs.tv.TvRemoteService

/** The voice button on the remote tab against the TV's remote service stand-in: pairing, keys, voice. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class VoicePanelTest {
    @get:Rule(order = 0) val effects = MainThreadEffects()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var tv: TvRemoteService

    @Before fun start() {
        tv = TvRemoteService.start(0, 0, tmp.root.toPath())
        System.setProperty("atvtools.tvremote.pairingPort", "${tv.pairingPort()}")
        System.setProperty("atvtools.tvremote.controlPort", "${tv.controlPort()}")
        App.adb.host = "127.0.0.1"
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the microphone hears samples of value 7
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                audioData.fill(7, offset, offset + size)
                Thread.sleep(5)
                return size
            }
        })
    }

    @After fun stop() {
        compose.activityRule.scenario.close()
        App.shell.remoteInput?.connection?.disconnect()
        App.shell.remoteInput = null
        tv.close()
        System.clearProperty("atvtools.tvremote.pairingPort")
        System.clearProperty("atvtools.tvremote.controlPort")
    }

    private fun waitFor(what: String, done: () -> Boolean) = compose.advanceUntil(what, 20_000, done)

    private fun state(name: String): Path = tmp.root.toPath().resolve(".tvstate/remote/$name")
    private fun lines(name: String) = state(name).let { if (Files.exists(it)) Files.readAllLines(it) else emptyList() }
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The remote tab in TV voice mode; the voice button pairs with [code] made from the code the TV shows. */
    private fun pairFromTheRemoteTab(code: (String) -> String = { it }) {
        compose.openRemoteTab()
        compose.onNodeWithTag("voice_mode_tv").performClick()
        waitFor("TV mode") { shown("TV remote service: not connected") }
        compose.onNodeWithTag("voice_button").performClick()
        waitFor("the code on the TV and the app asking for it") { lines("code.txt").isNotEmpty() && shown("Code on the TV") }
        compose.onNodeWithText("Code on the TV").performTextInput(code(lines("code.txt")[0]))
        compose.onNodeWithTag("pair_button").performClick()
    }

    @Test
    fun pairedTheRemoteTabSendsKeysAndVoiceToTheTv() {
        pairFromTheRemoteTab()
        waitFor("connected") { shown("TV remote service: connected") }
        assertEquals("atvTools\tcom.google.android.tv.remote", lines("configure.txt").single())

        // Home: pressed, then released
        compose.onNodeWithTag("key_3").performScrollTo().performClick()
        waitFor("home through the remote service") { lines("keys.txt") == listOf("3 1", "3 2") }

        compose.onNodeWithTag("voice_button").performScrollTo().performClick()
        waitFor("a voice chunk") {  lines("voice.txt").any { it.startsWith("payload 1 ") } }
        compose.onNodeWithTag("voice_button").performScrollTo().performClick()
        waitFor("the session request") { "end 1" in lines("voice.txt") }
        val voice = lines("voice.txt")
        assertEquals(listOf("begin 1"), voice.take(1))
        assertEquals("12", lines("volume.txt").single())
        val bytes = Files.readAllBytes(state("voice.raw"))
        assertEquals(voice.filter { it.startsWith("payload") }.sumOf { it.split(" ")[2].toInt() }, bytes.size)
        assertTrue(bytes.size >= 20480 && bytes.all { it.toInt() == 7 })
    }

    @Test
    fun phoneModeTypesWhatTheRecogniserHeard() {
        // the server's command port on loopback records what the app types
        val server = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        val lines = Collections.synchronizedList(mutableListOf<String>())
        Thread { runCatching { server.accept().getInputStream().bufferedReader().forEachLine { lines += it } } }.apply { isDaemon = true }.start()
        ControlConnection.port = server.localPort
        try {
            compose.openRemoteTab()
            compose.onNodeWithTag("voice_mode_phone").performClick()
            waitFor("phone mode") { !shown("TV remote service") }
            compose.onNodeWithTag("voice_button").performClick()
            waitFor("the recogniser listening") { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null && shown("Stop") }
            val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello tv", "yellow tv")) }
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
            waitFor("the text typed on the TV") { "4hello tv" in lines }
            assertFalse(App.shell.remoteInput!!.listening)
        } finally {
            server.close()
            ControlConnection.port = 19002
        }
    }

    @Test
    fun aRecogniserErrorEndsListening() {
        compose.openRemoteTab()
        compose.onNodeWithTag("voice_mode_phone").performClick()
        waitFor("phone mode") { !shown("TV remote service") }
        compose.onNodeWithTag("voice_button").performClick()
        waitFor("the recogniser listening") { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null && shown("Stop") }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        waitFor("the microphone button again") { !shown("Stop") && shown("🎤") }
    }

    @Test
    fun aCertificateTheTvDoesNotKnowIsPairedFirst() {
        adb.RemoteClient().ensureCertificate()
        pairFromTheRemoteTab()
        waitFor("connected") { shown("TV remote service: connected") }
        assertEquals(1, lines("paired.txt").size)
    }

    @Test
    fun aWrongCodeIsRefusedByTheTv() {
        // the right check byte with another nonce gives another session hash
        pairFromTheRemoteTab { it.substring(0, 4) + (if (it.endsWith("00")) "01" else "00") }
        waitFor("the refusal") { shown("Pairing rejected by TV (status 402)") }
        assertFalse(Files.exists(state("paired.txt")))
        assertEquals(adb.ConnectionState.ERROR, App.shell.remoteInput!!.connection.connectionState.value)
    }
}
