package app.ui7

import adb.RemoteInput2
import android.view.ViewConfiguration
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.tcp.ControlConnection
import dev.talbera.atvtools.tcp.TcpClient
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The full-screen gamepad from the remote tab: layouts and profiles are saved, input reaches the server only on change. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h600dp-land-mdpi")
class GamepadScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private val closers = mutableListOf<() -> Unit>()

    @After fun close() {
        compose.activityRule.scenario.close()
        // the settings' store lives as long as the process: the next test starts from the defaults
        runBlocking { ControllerSettingsStore.save(App.instance, ControllerSettings()) }
        runBlocking { app.service.AppSettingsHolder.settings.let { it.set(it.useDpad, false) } }
        TcpClient.disconnect()
        closers.forEach { it() }
        ControlConnection.port = 19002
        App.adb.host = ""
        App.adb.remoteInput = null
    }

    private fun waitFor(what: String, done: () -> Boolean) = compose.advanceUntil(what, done = done)

    private fun openGamepad() {
        compose.openRemoteTab()
        compose.onNodeWithTag("gamepad_switch").performScrollTo().performClick()
        compose.onNodeWithTag("gamepad_screen").performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** A loopback listener on the server's command port; the lines it gets. */
    private fun serverLines(): MutableList<String> {
        val listener = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
        val lines = CopyOnWriteArrayList<String>()
        Thread { runCatching { listener.accept().getInputStream().bufferedReader().forEachLine { lines += it } } }
            .apply { isDaemon = true }.start()
        closers += { listener.close() }
        App.adb.host = "127.0.0.1"
        ControlConnection.port = listener.localPort
        return lines
    }

    private fun stored() = ControllerSettingsStore.decode(runBlocking { ControllerSettingsStore.data(App.instance).first() })

    @Test
    fun anEditedLayoutIsSavedAndShownAgainAfterARestart() {
        openGamepad()
        compose.onNodeWithTag("gamepad_edit").performClick()
        val before = compose.onNodeWithTag("pad_Select").getUnclippedBoundsInRoot().left
        compose.onNodeWithTag("pad_Select").performTouchInput { down(center); moveBy(Offset(-60f, 0f)); moveBy(Offset(-60f, 0f)); up() }
        compose.onNodeWithTag("gamepad_profiles").performClick()
        compose.onNodeWithTag("profile_add").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Racing")
        compose.onNodeWithText("Create").performClick()
        compose.onNode(hasText("LB") and hasClickAction()).performClick() // the new profile hides LB
        compose.onNodeWithText("Save and Close").performClick()
        waitFor("the save") { stored().selectedProfile == "Racing" }
        val saved = stored()
        assertTrue(saved.profiles.keys.toString(), saved.profiles.keys.containsAll(listOf("Default", "Racing")))
        assertTrue("button_lb" !in saved.profiles.getValue("Racing").enabledControls)
        assertTrue(saved.profiles.getValue("Default").layoutMap.toString(), (saved.profiles.getValue("Default").layoutMap["button_select"]?.offsetX ?: 0f) < -100f)

        compose.activityRule.scenario.recreate()
        openGamepad()
        waitFor("the saved profile (read in the background)") { compose.onAllNodesWithTag("pad_LB").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithTag("gamepad_edit").performClick()
        compose.onNodeWithTag("gamepad_profiles").performClick()
        compose.onAllNodesWithText("Default")[0].performClick()
        compose.onNodeWithText("Save and Close").performClick()
        compose.waitForIdle()
        assertTrue(compose.onNodeWithTag("pad_Select").getUnclippedBoundsInRoot().left < before - 100.dp)
    }

    @Test
    fun anElementScaledInThePanelIsDraggedAsFarAsTheFingerMoves() {
        openGamepad()
        compose.onNodeWithTag("gamepad_edit").performClick()
        compose.onNodeWithTag("pad_Select").performClick() // selected: the panel shows its scale
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).performTouchInput { click(center) }
        compose.onNodeWithText("275%").assertExists() // halfway along 50% to 500%
        compose.onNodeWithTag("pad_Select").performTouchInput { down(center); moveBy(Offset(-60f, 0f)); moveBy(Offset(-60f, 0f)); up() }
        compose.onNodeWithTag("gamepad_save").performClick()
        waitFor("the save") { "button_select" in stored().profiles.getValue("Default").layoutMap }
        // the finger's 120 px read as 120 / 2.75 in the scaled element, less the touch slop, and are stored 2.75 times over
        val slop = ViewConfiguration.get(compose.activity).scaledTouchSlop
        assertEquals(-(120f - 2.75f * slop), stored().profiles.getValue("Default").layoutMap.getValue("button_select").offsetX, 0.5f)
    }

    @Test
    fun theButtonBarIsDraggedWhileEditingAndKeepsItsPlace() {
        openGamepad()
        val before = compose.onNodeWithTag("gamepad_edit").getUnclippedBoundsInRoot().left
        compose.onNodeWithTag("gamepad_edit").performClick()
        compose.onNodeWithTag("gamepad_save").performTouchInput { down(center); moveBy(Offset(-60f, 0f)); moveBy(Offset(-60f, 0f)); up() }
        compose.onNodeWithTag("gamepad_save").performClick()
        waitFor("the save") { stored().buttonBarLayout.offsetX < -100f }
        assertTrue(compose.onNodeWithTag("gamepad_edit").getUnclippedBoundsInRoot().left < before - 100.dp)
    }

    @Test
    fun sticksDpadTriggersAndButtonsReachTheServerOnlyOnChange() {
        val lines = serverLines()
        App.adb.remoteInput = RemoteInput2() // as connecting to the TV sets it
        openGamepad()
        // (the remote tab's small gamepad sent its first gas/brake line, without real=, before this screen opened)
        fun sent() = lines.filter { "&real=" in it || it.startsWith("0keyCode") }
        val expected = mutableListOf<String>()
        fun expect(vararg more: String) {
            expected += more
            waitFor(more.last() + " in " + lines) { sent().size >= expected.size }
            assertEquals(expected, sent())
        }

        // the left stick pushed up past its travel, moved further (still full up: nothing new), let go
        compose.onNodeWithTag("pad_left_stick").performTouchInput { down(center); moveBy(Offset(0f, -50f)) }
        expect("8lx=0.0&ly=-1.0&rx=0.0&ry=0.0&z=0.0&rz=0.0&real=1")
        compose.onNodeWithTag("pad_left_stick").performTouchInput { moveBy(Offset(2f, -10f)); up() }
        expect("8lx=0.0&ly=0.0&rx=0.0&ry=0.0&z=0.0&rz=0.0&real=1")

        compose.onNodeWithTag("pad_dpad").performTouchInput { down(centerRight - Offset(10f, 0f)); moveBy(Offset(-2f, 0f)); up() }
        expect("8dpadX=1.0&dpadY=0.0&real=1", "8dpadX=0.0&dpadY=0.0&real=1")

        // LT is the brake trigger, sent as an axis rather than a key
        compose.onNodeWithTag("pad_LT").performTouchInput { down(center); up() }
        expect("8gas=0.0&brake=1.0&throttle=0.0&real=1", "8gas=0.0&brake=0.0&throttle=0.0&real=1")

        compose.onNodeWithText("A").performTouchInput { down(center); up() }
        expect("0keyCode=96&action=0", "0keyCode=96&action=1")
    }

    @Test
    fun theSwipeDpadHoldsTheSwipedDirectionAndTapsOk() {
        val lines = serverLines()
        compose.runOnUiThread {
            ViewModelProvider(compose.activity, ViewModelProvider.AndroidViewModelFactory(compose.activity.application))[ConnectViewModel::class.java].connected.value = true
        }
        compose.onNodeWithText("Remote").performClick()
        compose.onNodeWithTag("swipe_switch").performScrollTo().performClick()
        compose.onNodeWithTag("swipe_dpad").performTouchInput { down(center); moveBy(Offset(60f, 5f)); moveBy(Offset(60f, 0f)); up() }
        waitFor("right pressed and released in $lines") { "0keyCode=22&action=1" in lines }
        assertEquals(listOf("0keyCode=22&action=0", "0keyCode=22&action=1"), lines.filter { it.startsWith("0keyCode") })
        compose.onNodeWithTag("swipe_dpad").performTouchInput { down(center); up() }
        waitFor("OK in $lines") { "0keyCode=23&action=1" in lines }
        assertEquals(listOf("0keyCode=23&action=0", "0keyCode=23&action=1"), lines.filter { it.startsWith("0keyCode") }.drop(2))
    }

    @Test
    fun settingsFromBeforeProfilesMoveIntoTheDefaultProfileOnce() {
        runBlocking { ControllerSettingsStore.save(App.instance, ControllerSettings(elements = setOf("axis_left", "group_dpad"), stickTravel = 0.8f)) }
        openGamepad()
        // (the defaults shown until the load lands are never saved over it)
        waitFor("the moved settings saved") { stored().elements == null }
        val default = stored().profiles.getValue("Default")
        assertEquals(setOf("axis_left", "group_dpad"), default.enabledControls)
        assertEquals(0.8f, default.globalSensitivity)
        assertTrue(stored().stickTravel == null && compose.onAllNodesWithText("A").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun backWithUnsavedEditsAsksAndDiscardPutsTheLayoutBack() {
        openGamepad()
        compose.onNodeWithTag("gamepad_edit").performClick()
        val before = compose.onNodeWithTag("pad_Start").getUnclippedBoundsInRoot().left
        compose.onNodeWithTag("pad_Start").performTouchInput { down(center); moveBy(Offset(60f, 0f)); moveBy(Offset(60f, 0f)); up() }
        compose.onNodeWithText("Start").performClick() // selected: the first back clears the selection
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Unsaved changes").assertExists()
        compose.onNodeWithText("Discard").performClick()
        compose.waitForIdle()
        assertEquals(before, compose.onNodeWithTag("pad_Start").getUnclippedBoundsInRoot().left)
        assertTrue(stored().profiles.getValue("Default").layoutMap.isEmpty())
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithTag("gamepad_screen").assertExists() // back on the remote tab
    }
}
