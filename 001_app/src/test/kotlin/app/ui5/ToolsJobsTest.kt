package app.ui5

import android.provider.MediaStore
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import adb.stopRecording
import dev.talbera.atvtools.MainActivity
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The tools' jobs from the app's start against the TV stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ToolsJobsTest {
    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private fun waitFor(what: String, check: () -> Boolean) = compose.waitFor(what, check = check)

    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    private fun busy() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        .fetchSemanticsNodes().isNotEmpty()

    @Test
    fun screenshotFromTheTvShowsAndSaves() {
        compose.onNodeWithText("Screenshot").performClick()
        val cached = File(compose.activity.cacheDir, "screenshot.png")
        waitFor("the capture") { !shown("No capture yet") && !busy() && cached.length() > 0 }
        assertArrayEquals(tv.root.resolve("system/etc/screen.png").toFile().readBytes(), cached.readBytes())
        compose.onNodeWithText("Save").performClick()
        waitFor("the save toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast())
        compose.activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }
    }

    @Test
    fun deviceInfoShowsTheTvsProcNumbers() {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Device info"))
        compose.onNodeWithText("Device info").performClick()
        val memTotalKb = File("/proc/meminfo").readLines()[0].split(Regex("\\s+"))[1].toFloat()
        val gb = String.format(java.util.Locale.US, "%.1f GB", memTotalKb / 1024f / 1024f)
        waitFor("the RAM ring") { shown("RAM of $gb") }
        waitFor("the stat columns") { shown("Uptime: ", substring = true) && shown("Disk: ", substring = true) }
    }

    @Test
    fun sendTextPowerKeyAndPowerOffReachTheTv() {
        compose.onNodeWithText("Keyboard").performClick()
        compose.onNodeWithText("Send text").performTextInput("it's")
        compose.onNodeWithText("Send").performClick()
        waitFor("the text") { tv.state("input.log").contains("text it's") }
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Power"))
        compose.onNodeWithText("Power").performClick()
        waitFor("the power key") { tv.state("input.log").contains("keyevent 26") }
        // Down goes nowhere without the server; only the key-up presses it, once.
        assertEquals(1, tv.state("input.log").lines().count { it.contains("keyevent 26") })
        // reboot -p: the stand-in reboots, which stops the running apps.
        val running = tv.root.resolve(".tvstate/running.txt").toFile().apply { writeText("com.netflix.ninja\tcom.netflix.ninja/.MainActivity\n") }
        compose.onNodeWithText("Power").performTouchInput { longClick() }
        waitFor("the power-off") { !running.exists() }
    }

    @Test
    fun recordingStartsStopsPlaysSavesAndDeletes() {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Screen recording"))
        compose.onNodeWithText("Screen recording").performClick()
        compose.onNodeWithText("Start").performClick()
        val movies = tv.root.resolve("storage/emulated/0/Movies/atvTools").toFile()
        waitFor("the recording") { shown("Stop") && movies.listFiles().orEmpty().isNotEmpty() }
        compose.onNodeWithText("Stop").performClick()
        waitFor("the preview") { shown("Save") }
        // the preview's tip (the Show recording tip setting) until its OK turns the setting off
        val settings = app.service.AppSettingsHolder.settings
        compose.onNodeWithText("OK").performClick()
        waitFor("the tip gone") { !shown("The preview shows the last recording") }
        assertTrue(!kotlinx.coroutines.runBlocking { settings.flow(settings.showScreenRecordTip, true).first() })
        kotlinx.coroutines.runBlocking { settings.set(settings.showScreenRecordTip, true) }
        val onTv = movies.listFiles()!!.single()
        // The preview plays the recording downloaded into the app's cache (cache/videos/<name>.mp4).
        val player = findPlayer(compose.activity.window.decorView)!!.player!!
        val local = File(player.currentMediaItem!!.localConfiguration!!.uri.path!!)
        assertEquals("videos/${onTv.name}", "${local.parentFile!!.name}/${local.name}")
        assertArrayEquals(onTv.readBytes(), local.readBytes())
        compose.onNodeWithText("Save").performClick()
        waitFor("the save toast") { ShadowToast.getTextOfLatestToast() == "Video saved to Downloads" }
        compose.onNodeWithText("Delete").performClick()
        waitFor("the deletion") { !onTv.exists() && !local.exists() }
    }

    @Test
    fun fileManagerCardOpensTheTvsSdcard() {
        compose.onNodeWithText("File manager").performClick()
        compose.onNodeWithTag("file_manager").assertExists()
        compose.onNodeWithText("sdcard").assertExists()
    }

    @Test
    fun eachTabKeepsItsOwnStack() {
        compose.onNodeWithText("Remote").performClick()
        compose.onAllNodesWithText("Apps").onLast().performClick()
        compose.onNodeWithText("Tools").performClick()
        compose.onNodeWithText("Screenshot").assertExists()
    }

    @Test
    fun stoppingWhenNothingRecordsReportsNotRunning() {
        var result = ""
        kotlinx.coroutines.runBlocking {
            dev.talbera.atvtools.App.shell.stopRecording(onComplete = { result = "complete" }, onNotRunning = { result = "not running" })
        }
        assertEquals("not running", result)
    }

    private fun findPlayer(view: android.view.View): androidx.media3.ui.PlayerView? = when (view) {
        is androidx.media3.ui.PlayerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayer(view.getChildAt(it)) }
        else -> null
    }
}
