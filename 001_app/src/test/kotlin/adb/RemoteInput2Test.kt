package adb

import app.billing.BillingRepository
import android.view.KeyEvent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.geometry.Offset
import app.ui7.advanceUntil
import app.error.GsonHelper
import app.service.AppSettingsHolder
import app.ui5.TvFixture
import app.ui7.RemoteCustomButton
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's remote input from the app's start: made on connect, and its HID keys reaching the TV stand-in's `hid` tool. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RemoteInput2Test {
    @get:Rule(order = 0)
    val tv = TvFixture { root ->
        val props = root.resolve(".tvstate/props.txt").toFile()
        props.writeText(props.readText().replace("ro.build.version.sdk=31", "ro.build.version.sdk=28"))
    }

    /** The app starts with no TV chosen, on its connect screen, as in a run. */
    @get:Rule(order = 1)
    val noTvYet = object : ExternalResource() {
        override fun before() = App.shell.setHost("")
    }

    @get:Rule(order = 2)
    val effects = MainThreadEffects()

    @get:Rule(order = 3)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    /** Connects as the connect screen does and waits until the connect step has set the remote input (the tabs show earlier). */
    private fun connect() {
        compose.connectTo(compose.activity, tv.tv.port())
        compose.waitFor("the remote input") { App.shell.remoteInput?.address == "127.0.0.1:${tv.tv.port()}" }
    }

    @After
    fun forgetRemoteInput() {
        App.shell.remoteInput?.closeHid()
        App.shell.remoteInput = null
        dev.talbera.atvtools.adb.AdbConnection2.mouseEnabled = false
        BillingRepository.instance.setPaidForTest(false)
    }

    @Test
    fun connectingSetsTheRemoteInputAndTheServerCardShows() {
        connect()
        compose.waitFor("the server card") { compose.onAllNodes(hasText("Not installed")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Companion server").assertExists()
    }

    @Test
    fun hidButtonsReachTheTvsHidTool() {
        BillingRepository.instance.setPaidForTest(true) // custom buttons are premium
        connect()
        val buttons = listOf(
            RemoteCustomButton(mode = "HID", hidId = 1, hidCode = 4, meta = KeyEvent.META_SHIFT_ON or KeyEvent.META_CTRL_RIGHT_ON),
            RemoteCustomButton(mode = "HID", hidId = 1, hidCode = 225),
            RemoteCustomButton(mode = "HID", hidId = 2, hidCode = 233),
        )
        runBlocking { AppSettingsHolder.settings.run { set(remoteCustomButtons, GsonHelper().toJson(buttons)) } }
        compose.onNodeWithText("Remote").performClick()
        val expected = listOf(
            // 'A' with Shift (Android's meta state) and right Control as modifier bits, then all let go
            "report 1 1,18,0,4,0,0,0,0,0", "report 1 1,0,0,0,0,0,0,0,0",
            // the Left Shift key is held as its modifier bit too
            "report 1 1,2,0,225,0,0,0,0,0", "report 1 1,0,0,0,0,0,0,0,0",
            // Volume Up on the consumer page, a 16-bit usage
            "report 1 3,233,0", "report 1 3,0,0",
        )
        fun reports() = tv.state("hid.log").lines().filter { it.startsWith("report") }
        for (i in buttons.indices) {
            compose.onNodeWithTag("custom_$i").performScrollTo().performClick()
            compose.waitFor("button $i's press and release") { reports().size >= 2 * i + 2 }
        }
        assertEquals(expected, reports())
        val register = tv.state("hid.log").lines().first()
        assertTrue(register, register.startsWith("register 1 Remote HID 5,1,9,6,161,1,133,1,"))
    }

    @Test
    fun withTheMouseSettingTheTrackpadDrivesTheHidMouse() {
        connect()
        runBlocking { AppSettingsHolder.settings.run { set(useMouse, true) } }
        compose.onNodeWithText("Remote").performClick()
        compose.onNodeWithTag("trackpad_switch").performScrollTo().performClick()
        fun mouse() = tv.state("hid.log").lines().filter { it.startsWith("report 1 2,") }
        compose.onNodeWithTag("trackpad").performTouchInput { down(center); moveBy(Offset(120f, -3f)); up() }
        compose.advanceUntil("the move") { mouse().isNotEmpty() }
        Thread.sleep(400) // the trackpad counts a press within 300 ms of the last as a double tap
        compose.onNodeWithTag("trackpad").performTouchInput { down(center); up() }
        compose.advanceUntil("the click") { mouse().size >= 3 }
        compose.onNodeWithTag("scroll_up").performScrollTo().performTouchInput { down(center); advanceEventTime(50); up() }
        compose.advanceUntil("the scroll step") { mouse().size >= 4 }
        // a move by (120, -3) with no button, a left press and release, one wheel step up
        assertEquals(listOf("2,0,120,0,253,255,0,0", "2,1,0,0,0,0,0,0", "2,0,0,0,0,0,0,0", "2,0,0,0,0,0,1,0").map { "report 1 $it" }, mouse().take(4))
    }

    /** With the HID keyboard setting (use_hid_keyboard) on, the remote tab's text goes to the TV's HID keyboard. */
    @Test
    fun withTheHidKeyboardSettingTheRemotesTextIsTypedOnTheHidKeyboard() {
        connect()
        val settings = AppSettingsHolder.settings
        runBlocking { settings.set(settings.useHidKeyboard, true) }
        try {
            compose.waitFor("the setting read") { App.shell.remoteInput!!.useHidKeyboard }
            compose.onNodeWithText("Remote").performClick()
            compose.onNodeWithTag("remote_text").performScrollTo().performTextInput("Hi")
            compose.onNodeWithTag("send_text").performClick()
            val up = "report 1 1,0,0,0,0,0,0,0,0"
            fun reports() = tv.state("hid.log").lines().filter { it.startsWith("report") }
            compose.waitFor("the typed reports") { reports().size >= 4 }
            assertEquals(listOf("report 1 1,2,0,11,0,0,0,0,0", up, "report 1 1,0,0,12,0,0,0,0,0", up), reports())
        } finally {
            runBlocking { settings.set(settings.useHidKeyboard, false) }
        }
    }

    @Test
    fun typingSelectsAllThenTypesEachKeyWithItsModifiers() {
        connect()
        runBlocking { ModeFlagSetter("true", App.shell.remoteInput!!, "Hi!", "false").run() }
        val up = "1,0,0,0,0,0,0,0,0"
        // Ctrl+A, then each key with Shift as a modifier while down (H, !), every key going up with none held
        val expected = listOf("1,1,0,4,0,0,0,0,0", up, "1,2,0,11,0,0,0,0,0", up, "1,0,0,12,0,0,0,0,0", up, "1,2,0,30,0,0,0,0,0", up)
            .map { "report 1 $it" }
        compose.waitFor("the typed reports") { tv.state("hid.log").lines().count { it.startsWith("report") } >= expected.size }
        assertEquals(expected, tv.state("hid.log").lines().filter { it.startsWith("report") })
    }
}
