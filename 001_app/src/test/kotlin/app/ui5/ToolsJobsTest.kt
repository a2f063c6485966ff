package app.ui5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.serveVideo
import dev.talbera.atvtools.waitFor
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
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
import androidx.compose.ui.test.performTextReplacement
import adb.stopRecording
import dev.talbera.atvtools.MainActivity
import app.service.AppSettingsHolder
import dev.talbera.atvtools.tcp.VideoTcpClient
import java.io.File
import kotlinx.coroutines.flow.first
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The tools' jobs from the app's start against the TV stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ToolsJobsTest {
    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private fun waitFor(what: String, check: () -> Boolean) = compose.waitFor(what, check = check)

    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    private fun busy() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        .fetchSemanticsNodes().isNotEmpty()

    /** Whether the screen shows at least a few hundred pixels of [rgb] (the pictures' flat colours). */
    private fun screenShows(rgb: Int): Boolean {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        val pixels = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        return pixels.count { it == (0xff000000.toInt() or rgb) } > 300
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshotFromTheTvShowsAndSaves() {
        compose.onNodeWithText("Screenshot").performClick()
        val cached = File(compose.activity.cacheDir, "screenshot.png")
        waitFor("the capture") { !shown("No capture yet") && !busy() && cached.length() > 0 }
        assertArrayEquals(tv.root.resolve("system/etc/screen.png").toFile().readBytes(), cached.readBytes())
        // The stand-in's picture: a red tile among others.
        waitFor("the TV's picture") { screenShows(0xc03030) }
        // Each capture shows the TV's picture of that moment.
        val next = java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB)
        next.createGraphics().apply { color = java.awt.Color(0x7040a0); fillRect(0, 0, 64, 36) }
        javax.imageio.ImageIO.write(next, "png", tv.root.resolve("system/etc/screen.png").toFile())
        compose.onNodeWithText("Screenshot").performClick()
        waitFor("the TV's new picture") { screenShows(0x7040a0) && !screenShows(0xc03030) }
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
        // the disk: the TV's /data in its df, the stand-in's folder on this machine's file system
        val data = tv.root.resolve("data").toFile()
        val total = String.format(java.util.Locale.US, "%.1f GB", data.totalSpace / 1024f / 1024f / 1024f)
        val stat = Regex("Disk: ([0-9.]+) GB / ${Regex.escape(total)}")
        fun used() = compose.onAllNodes(hasText("Disk: ", substring = true)).fetchSemanticsNodes()
            .firstNotNullOfOrNull { stat.find(it.config[SemanticsProperties.Text].joinToString())?.groupValues?.get(1) }
        // the stat columns are rebuilt each second of the app's clock
        waitFor("the disk figures") { compose.mainClock.advanceTimeBy(1000); shown("Disk of $total") && used() != null }
        assertEquals((data.totalSpace - data.freeSpace) / 1024f / 1024f / 1024f, used()!!.toFloat(), 0.2f)
    }

    @Test
    fun deviceInfoMeasuresTheCpuOverASecond() {
        // the TV's /proc/stat: a quarter of each second busy, counted in whole seconds
        val start = System.currentTimeMillis() / 1000
        tv.root.resolve("system/bin/cat").toFile().apply {
            writeText("#!/bin/sh\n[ \"\$1\" = /proc/stat ] || exec /bin/cat \"\$@\"\ns=\$((\$(date +%s) - $start))\n" +
                "echo \"cpu  \$((s * 25)) 0 0 \$((s * 75)) 0 0 0 0 0 0\"\n")
            setExecutable(true)
        }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Device info"))
        compose.onNodeWithText("Device info").performClick()
        waitFor("the CPU figure") { compose.mainClock.advanceTimeBy(1000); shown("CPU: 25%", substring = true) }
        // every later poll shows the same quarter
        repeat(20) {
            Thread.sleep(150)
            compose.mainClock.advanceTimeBy(1000)
            ShadowLooper.idleMainLooper()
            compose.waitForIdle()
            assertTrue(shown("CPU: 25%", substring = true))
        }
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
    fun newRecorderRecordsTheMirrorStreamIntoAnMp4OnThePhone() {
        val video = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        VideoTcpClient.port = video.localPort
        val sample = byteArrayOf(0, 0, 0, 1, 0x41, 4, 5, 6, 7)
        var marker: String? = null
        Thread { runCatching { serveVideo(video, listOf(sample, sample)) { marker = it } } }.start()
        val settings = AppSettingsHolder.settings
        kotlinx.coroutines.runBlocking { settings.set(settings.useNewRecorder, true) }
        val videos = File(compose.activity.cacheDir, "videos")
        try {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Screen recording"))
            compose.onNodeWithText("Screen recording").performClick()
            compose.onNodeWithText("Audio source").performTextReplacement("none")
            compose.onNodeWithText("Start").performClick()
            waitFor("the samples in the phone's MP4") {
                videos.listFiles().orEmpty().any { f -> f.readBytes().toList().windowed(sample.size).count { it == sample.toList() } >= 2 }
            }
        } finally {
            kotlinx.coroutines.runBlocking { settings.set(settings.useNewRecorder, false) }
        }
        assertEquals("mark_recording", marker)
        compose.onNodeWithText("Stop").performClick()
        waitFor("the preview") { shown("Save") }
        assertTrue(File(tv.root.toFile(), "storage/emulated/0/Movies/atvTools").listFiles().isNullOrEmpty())
        video.close()
        VideoTcpClient.port = 19003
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
