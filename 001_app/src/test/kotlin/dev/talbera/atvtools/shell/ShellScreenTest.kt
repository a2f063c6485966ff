package dev.talbera.atvtools.shell

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import dev.talbera.atvtools.connectTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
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
@RunWith(RobolectricTestRunner::class)
class ShellScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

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
        adb("kill-server")
        tv.close()
    }

    @Test
    fun shellTabRunsACommand() {
        compose.onNodeWithText("Shell").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("/tv", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("shell_input").performTextInput("echo from-the-tab")
        compose.onNodeWithText("Run").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("from-the-tab").fetchSemanticsNodes().isNotEmpty() }
    }
}
