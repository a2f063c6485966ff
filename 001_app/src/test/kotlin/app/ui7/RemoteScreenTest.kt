package app.ui7

import android.content.ComponentName
import app.billing.BillingRepository
import dev.talbera.atvtools.PremiumActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import app.service.AppSettingsHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.App
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.TcpClient
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.Collections
import java.util.concurrent.TimeUnit
import android.view.WindowInsets
import dev.talbera.atvtools.adb.AdbConnection2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.tv.TvStandIn

/** The remote tab from the app's start: d-pad, trackpad and text reach the server, or the TV over ADB. */
@RunWith(RobolectricTestRunner::class)
class RemoteScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val tmp = TemporaryFolder()

    private val closers = mutableListOf<() -> Unit>()

    @After fun close() {
        // the settings' store lives as long as the process: the next test starts from the defaults
        runBlocking {
            listOf(settings.useDpad, settings.remoteFullscreen, settings.useHorizontalScroll, settings.useWebKeyEvent).forEach { settings.set(it, false) }
            settings.set(settings.cursorSpeed, 0f)
        }
        compose.activityRule.scenario.close()
        TcpClient.disconnect()
        closers.reversed().forEach { it() }
        ControlConnection.port = 19002
        System.clearProperty("adb.server.port")
        BillingRepository.instance.setPaidForTest(false)
    }

    private val settings = AppSettingsHolder.settings

    /** The requests the server's HTTP API (15020) got, as "GET /path?query" lines. */
    private val http = Collections.synchronizedList(mutableListOf<String>())

    private fun waitFor(what: String, done: () -> Boolean) = compose.advanceUntil(what, done = done)

    private fun openRemote() = compose.openRemoteTab()

    private fun pressDpadCenter() = compose.onNodeWithTag("dpad").performTouchInput {
        down(center); advanceEventTime(60); up()
    }

    private fun sendText(text: String) {
        compose.onNodeWithTag("remote_text").performTextInput(text)
        compose.onNodeWithTag("send_text").performClick()
    }

    /** A loopback listener for the server (15020 answers, the command port records its lines). */
    private fun serverOnLoopback(): MutableList<String> {
        // the server stands on a loopback address of its own, so its fixed port 15020 is free there
        val (host, ping) = (2..250).shuffled().asSequence().firstNotNullOf { n ->
            runCatching { "127.0.0.$n" to ServerSocket(15020, 5, InetAddress.getByName("127.0.0.$n")) }.getOrNull()
        }
        val listener = ServerSocket(0, 5, InetAddress.getByName(host))
        val lines = Collections.synchronizedList(mutableListOf<String>())
        Thread {
            runCatching { listener.accept().getInputStream().bufferedReader().forEachLine { lines += it } }
        }.apply { isDaemon = true }.start()
        Thread {
            runCatching {
                while (true) ping.accept().use { c ->
                    val request = c.getInputStream().bufferedReader().readLine() ?: return@use
                    http += request.substringBeforeLast(" HTTP")
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".toByteArray())
                }
            }
        }.apply { isDaemon = true }.start()
        closers += { listener.close(); ping.close() }
        App.adb.host = host
        ControlConnection.port = listener.localPort
        return lines
    }

    @Test
    fun dpadTrackpadAndTextReachTheServer() {
        val lines = serverOnLoopback()
        openRemote()
        waitFor("the heartbeat") { compose.onAllNodesWithText("Server connected").fetchSemanticsNodes().isNotEmpty() }
        pressDpadCenter()
        waitFor("d-pad press and release") { lines.any { it.startsWith("0keyCode=23&action=1") } }
        assertTrue(lines.toString(), lines.first().startsWith("0keyCode=23&action=0"))
        // quick taps, one after the other: every OK goes down and up, each with its own key
        repeat(5) { compose.onNodeWithTag("dpad").performClick() }
        waitFor("six OK releases") { lines.count { it.startsWith("0keyCode=23&action=1&") } == 6 }
        val keys = lines.filter { it.startsWith("0keyCode=") }
        assertEquals(keys.toString(), listOf(6, 6, 12), listOf("0", "1").map { a -> keys.count { it.startsWith("0keyCode=23&action=$a&") } } + keys.size)
        compose.onNodeWithTag("key_3").performScrollTo().performClick()
        waitFor("home press and release") { "0keyCode=3&action=1" in lines }
        assertTrue(lines.toString(), lines.indexOf("0keyCode=3&action=0") in 0 until lines.indexOf("0keyCode=3&action=1"))

        compose.onNodeWithTag("trackpad_switch").performScrollTo().performClick()
        compose.onNodeWithTag("trackpad").performTouchInput { down(center); moveBy(Offset(120f, 0f)); up() }
        waitFor("trackpad move") { lines.any { it.startsWith("5x=0.") && "&action=2&" in it && "&source=8194" in it } }
        compose.onNodeWithTag("scroll_up").performScrollTo().performTouchInput { down(center); advanceEventTime(50); up() }
        waitFor("scroll up") { lines.any { "&action=3&" in it && "&y2=100.0&scroll=1.0" in it } }

        compose.onNodeWithTag("cursor_switch").performScrollTo().performClick()
        waitFor("cursor on") { "71" in lines }

        sendText("hello tv")
        waitFor("text") { "4hello tv" in lines }
    }

    /** The Settings page's remote rows: the swipe d-pad (kept), the full-screen remote, the trackpad's horizontal strip. */
    @Test
    fun theRemoteFollowsItsSettings() {
        runBlocking { settings.set(settings.useDpad, true); settings.set(settings.remoteFullscreen, true) }
        openRemote()
        compose.waitUntil(20_000) { compose.onAllNodesWithTag("swipe_dpad").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(!compose.activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        compose.onNodeWithTag("swipe_switch").performScrollTo().performClick()
        compose.waitUntil(20_000) { !runBlocking { settings.flow(settings.useDpad, true).first() } }
        compose.onNodeWithTag("trackpad_switch").performScrollTo().performClick()
        compose.onNodeWithTag("scroll_up").assertExists()
        compose.onNodeWithTag("scroll_horizontal").assertDoesNotExist()
        runBlocking { settings.set(settings.useHorizontalScroll, true) }
        compose.waitUntil(20_000) { compose.onAllNodesWithTag("scroll_horizontal").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("scroll_left").assertExists()
    }

    /** Key events over the web API (the server's keyevent call) and the cursor speed, as set on the Settings page. */
    @Test
    fun keysOverTheWebApiAndTheCursorSpeed() {
        runBlocking { settings.set(settings.useWebKeyEvent, true); settings.set(settings.cursorSpeed, 4f) }
        val lines = serverOnLoopback()
        openRemote()
        compose.onNodeWithTag("key_3").performScrollTo().performClick()
        waitFor("home over the web API") { "GET /keyevent?keycode=3&action=1" in http }
        assertTrue(http.toString(), "GET /keyevent?keycode=3&action=0" in http && lines.none { it.startsWith("0keyCode=3") })
        compose.onNodeWithTag("trackpad_switch").performScrollTo().performClick()
        val before = AdbConnection2.cursor.x
        compose.onNodeWithTag("trackpad").performTouchInput { down(center); moveBy(Offset(100f, 0f)); up() }
        waitFor("trackpad move") { lines.any { it.startsWith("5x=") } }
        // speed 4 doubles the travel: 100 px move the cursor by 0.2 of the screen, not 0.1
        val x = lines.last { it.startsWith("5x=") }.substringAfter("5x=").substringBefore("&").toFloat()
        assertEquals(before + 0.2f, x, 0.03f)
    }

    @Test
    fun gamepadSendsOnlyWhatChanged() {
        val lines = serverOnLoopback()
        openRemote()
        compose.onNodeWithTag("gamepad_switch").performScrollTo().performClick()
        compose.onNodeWithTag("left_stick").performTouchInput { down(center); moveBy(Offset(0f, -width / 2f)); up() }
        waitFor("stick up") { lines.any { it.startsWith("8lx=0.0&ly=-1.0&") } }
        compose.onNodeWithTag("pad_A").performTouchInput { down(center); up() }
        waitFor("button A") { "0keyCode=96&action=1" in lines }
        assertTrue(lines.toString(), "0keyCode=96&action=0" in lines && lines.none { it.startsWith("8dpadX") })
        assertEquals(1, lines.count { it.startsWith("8gas=") })
    }

    @Test
    fun aCustomButtonIsSavedAndSentAsItsKey() {
        BillingRepository.instance.setPaidForTest(true)
        val lines = serverOnLoopback()
        openRemote()
        compose.onNodeWithTag("custom_add").performScrollTo().performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("82")
        // the editor's confirm: the last untitled button of its form (the first is its back arrow)
        compose.onAllNodes(hasClickAction() and hasParent(hasScrollAction()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
            .onLast().performClick()
        val added = "custom_${AppIcons.icons.size}"
        compose.waitUntil(15_000) { compose.onAllNodesWithTag(added).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag(added).performScrollTo().performClick()
        waitFor("menu press and release") { "0keyCode=82&action=1" in lines }
        assertTrue(lines.toString(), "0keyCode=82&action=0" in lines)
    }

    /** The round d-pad vibrates on a press only while "Vibrate on key press" is on. */
    @Test
    fun theRoundDpadFollowsTheVibrateSetting() {
        val settings = app.service.AppSettingsHolder.settings
        fun tapped() = generateSequence(listOf(compose.activity.window.decorView)) { level ->
            level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten().any { shadowOf(it).lastHapticFeedbackPerformed() == android.view.HapticFeedbackConstants.KEYBOARD_TAP }
        kotlinx.coroutines.runBlocking { settings.set(settings.vibrateInRemote, false) }
        try {
            openRemote()
            pressDpadCenter()
            waitFor("a moment") { true }
            assertTrue(!tapped())
            kotlinx.coroutines.runBlocking { settings.set(settings.vibrateInRemote, true) }
            waitFor("the setting read") { true }
            pressDpadCenter()
            waitFor("the vibration") { tapped() }
        } finally {
            kotlinx.coroutines.runBlocking { settings.set(settings.vibrateInRemote, true) }
        }
    }

    /** The default first custom button, -1001 (Mic), runs the voice panel's action: the phone's recogniser listens. */
    @Test
    fun theMicCustomButtonStartsVoice() {
        BillingRepository.instance.setPaidForTest(true)
        shadowOf(compose.activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        openRemote()
        assertEquals(-1001, AppIcons.icons.first().keycode)
        compose.onNodeWithTag("voice_mode_phone").performScrollTo().performClick()
        compose.onNodeWithTag("custom_0").performScrollTo().performClick()
        waitFor("the recogniser listening") { App.shell.remoteInput?.listening == true }
        compose.onNodeWithTag("voice_button").assertTextEquals("Stop")
    }

    /** The editor's icon picker is FontPickerSheet: a styled text icon is saved as one (not a compose icon) and drawn by IconImage. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCustomButtonTakesATextIconFromTheIconPicker() {
        BillingRepository.instance.setPaidForTest(true)
        val lines = serverOnLoopback()
        openRemote()
        compose.onNodeWithTag("custom_1").performScrollTo().performTouchInput { longClick() }
        compose.onNode(hasText("AutoMirrored.Filled.VolumeOff") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)).performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("TV")
        compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())).performClick()
        compose.onNodeWithText("text://df:1.0::TV").assertExists()
        compose.onAllNodes(hasClickAction() and hasParent(hasScrollAction()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
            .onLast().performClick()
        waitFor("the saved button") {
            val saved = runBlocking { with(AppSettingsHolder.settings) { App.context.settingsStore.data.first()[remoteCustomButtons] } }
            saved != null && com.google.gson.Gson().fromJson(saved, Array<RemoteCustomButton>::class.java)[1].let { it.iconName == "text://df:1.0::TV" && !it.isComposeIcon }
        }
        compose.onNodeWithTag("custom_1").performScrollTo().performClick()
        waitFor("mute press and release") { "0keyCode=164&action=1" in lines }
    }

    /** Custom buttons are premium: unpaid, a press shows the premium dialog (its button opens the premium screen) and sends nothing. */
    @Test
    fun anUnpaidCustomButtonPressAsksForPremium() {
        val lines = serverOnLoopback()
        openRemote()
        compose.onNodeWithTag("custom_0").performScrollTo().performClick()
        compose.onNodeWithTag("premium_dialog").assertExists()
        compose.onNodeWithTag("premium_open").performClick()
        assertEquals(ComponentName(compose.activity, PremiumActivity::class.java), shadowOf(compose.activity).nextStartedActivity.component)
        waitFor("a moment") { true }
        assertTrue(lines.toString(), lines.isEmpty() && !BillingRepository.instance.isPremium.value)
    }

    /** The TV stand-in reached over Debian's adb, and no server on the command port. */
    private fun tvOverAdb(): TvStandIn {
        val tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        closers += { tv.close() }
        val adbPort = ServerSocket(0).use { it.localPort }
        val serial = "127.0.0.1:${tv.port()}"
        adb(adbPort, "connect", serial)
        closers += { adb(adbPort, "kill-server") }
        adb(adbPort, "-s", serial, "wait-for-device")
        System.setProperty("adb.server.port", "$adbPort")
        App.adb.host = "127.0.0.1"
        App.adb.port = tv.port()
        ControlConnection.port = ServerSocket(0).use { it.localPort }
        return tv
    }

    @Test
    fun withoutTheServerKeysAndTextGoOverAdb() {
        val tv = tvOverAdb()
        openRemote()
        pressDpadCenter()
        val log: Path = tv.root().resolve(".tvstate/input.log")
        fun logged() = if (Files.exists(log)) Files.readAllLines(log) else emptyList()
        waitFor("input keyevent over ADB") { "keyevent 23" in logged() }

        sendText("hi")
        waitFor("input text over ADB") { "text hi" in logged() }
    }

    @Test
    fun enablesTheServerKeyboardOverAdb() {
        val tv = tvOverAdb()
        openRemote()
        compose.onNodeWithTag("enable_keyboard").performScrollTo().performClick()
        waitFor("the keyboard shown enabled") {
            compose.onAllNodesWithText("Keyboard: ✓").fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(Files.readAllLines(tv.root().resolve(".tvstate/settings-secure.txt"))
            .contains("enabled_input_methods=dev.talbera.atvtoolsserver/.InputService"))
    }

    @Test
    fun keyboardSettingsSelectTheServerKeyboardOverAdb() {
        val tv = tvOverAdb()
        openRemote()
        compose.onNodeWithTag("keyboard_settings").performScrollTo().performClick()
        compose.onAllNodes(isToggleable())[0].performClick()
        val ime = "dev.talbera.atvtoolsserver/.InputService"
        waitFor("the keyboard switch on") { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
        assertTrue(Files.readAllLines(tv.root().resolve(".tvstate/settings-secure.txt"))
            .containsAll(listOf("enabled_input_methods=$ime", "default_input_method=$ime")))
        // typing through an input method (the default mode) lists the TV's input methods
        compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().forEach { _ -> compose.onAllNodes(isToggleable())[1].performClick() }
        waitFor("the TV's input methods listed") { compose.onAllNodesWithText("Current on the TV").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("ime_$ime").assertExists()
    }

    private fun adb(port: Int, vararg args: String) {
        val pb = ProcessBuilder(listOf("adb", "-P", "$port") + args).redirectErrorStream(true)
            .redirectOutput(tmp.root.resolve("adb-$port.out"))
        pb.environment()["HOME"] = tmp.root.path
        pb.environment()["ADB_EMU"] = "0"
        val p = pb.start()
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly().waitFor()
    }
}
