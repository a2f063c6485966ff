package dev.talbera.atvtools.shell

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import dev.talbera.atvtools.closeConnectedApp
import dev.talbera.atvtools.connectTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import app.service.AppSettingsHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tv.TvStandIn
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** From the app's start: the Shell tab runs a command on the TV stand-in and shows its output. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ShellScreenTest {
    @get:Rule(order = 0)
    val effects = MainThreadEffects()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private lateinit var tv: TvStandIn

    private fun adb(vararg args: String) {
        val pb = ProcessBuilder(listOf("/usr/bin/adb", "-P", "10202") + args).redirectErrorStream(true)
        pb.environment()["ADB_EMU"] = "0"
        val p = pb.start()
        Thread { p.inputStream.readAllBytes() }.apply { isDaemon = true; start() }
        p.waitFor(30, TimeUnit.SECONDS)
    }

    @Before
    fun startTv() {
        tv = TvStandIn.start(0, Files.createTempDirectory("tv"))
        adb("connect", "127.0.0.1:${tv.port()}")
        App.adbDevice.host = "127.0.0.1"
        App.adbDevice.port = tv.port()
        compose.connectTo(compose.activity, tv.port())
    }

    @After
    fun stopTv() {
        compose.closeConnectedApp()
        adb("kill-server")
        tv.close()
        runBlocking { settings.set(settings.horizontalScrollShell, false) }
    }

    private val settings = AppSettingsHolder.settings

    @Test
    fun shellTabRunsACommand() {
        compose.onNodeWithText("Shell").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("/tv", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("shell_input").performTextInput("echo from-the-tab")
        compose.onNodeWithText("Run").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("from-the-tab").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The Settings page's shell rows: auto-scroll (on by default) keeps the newest line in view; long lines scroll sideways. */
    @Test
    fun theOutputFollowsTheShellSettings() {
        runBlocking { settings.set(settings.horizontalScrollShell, true) }
        compose.onNodeWithText("Shell").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("/tv", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("shell_output").assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        compose.onNodeWithTag("shell_input").performTextInput("seq 1 300")
        compose.onNodeWithText("Run").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("300").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("300").assertIsDisplayed()
    }
}
