package dev.talbera.atvtools.apps

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTestTag
import dev.talbera.atvtools.closeConnectedApp
import dev.talbera.atvtools.connectTo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isSelectable
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.api.serverHost
import kotlinx.coroutines.runBlocking
import nativebridge.NativeBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tv.TvStandIn
import java.net.ServerSocket
import java.nio.file.Files
import org.robolectric.shadows.ShadowLooper

/** Per-app actions from the apps list, run over ADB on the TV stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppActionsTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule(order = 0) val effects = MainThreadEffects()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private lateinit var tv: TvStandIn
    private val server = FakeServer(mapOf("apps" to listOf(FakeServer.pkg("Netflix", "com.netflix.ninja") + ("installedUsers" to listOf(0, 10))),
        "runningApps" to emptyList<Any>()))

    @Before
    fun connect() {
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
        runBlocking { App.shell.connect("127.0.0.1:${tv.port()}") }
        App.serverHost = server.host
        compose.connectTo(compose.activity, tv.port())
    }

    @After
    fun stop() {
        compose.closeConnectedApp()
        try { NativeBridge.run(0, "kill-server") } finally { tv.close(); server.close() }
    }

    private fun tv(cmd: String) = runBlocking { App.shell.run(cmd, true)!!.output }

    private fun menu(action: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Netflix")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Netflix").performClick()
        compose.onNodeWithText(action).performScrollTo().performClick()
    }

    /** Each per-app action asks first (its confirmation text), and runs only on OK. */
    private fun confirm(text: String) {
        compose.onNodeWithText(text).assertExists()
        compose.onNodeWithText("OK").performClick()
        idleUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(done())
    }

    @Test
    fun forceStopAndUninstallReachTheTv() {
        tv("am start -n com.netflix.ninja/.Main")
        val running = tv.root().resolve(".tvstate/running.txt")
        assertTrue(Files.readString(running).contains("com.netflix.ninja"))
        compose.onNode(hasText("Apps") and isSelectable()).performClick()

        menu("Force stop")
        compose.onNodeWithText("Cancel").performClick()
        assertTrue(Files.readString(running).contains("com.netflix.ninja"))
        menu("Force stop")
        confirm("Force stop the selected apps?")
        compose.waitUntil(10_000) { !Files.readString(running).contains("com.netflix.ninja") }

        menu("Uninstall")
        confirm("Uninstall the selected apps?")
        compose.waitUntil(10_000) { !tv("pm list packages").contains("com.netflix.ninja") }
    }

    /** With a user's tab chosen, the per-app action and the bulk action on the selected apps run for that user. */
    @Test
    fun actionsRunForTheChosenUser() {
        val log = tv.root().resolve(".tvstate/am.log")
        fun stops() = if (Files.exists(log)) Files.readAllLines(log).count { it == "am force-stop --user 10 com.netflix.ninja" } else 0
        tv("am start -n com.netflix.ninja/.Main")
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("User 10")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("User 10").performClick()
        menu("Force stop")
        confirm("Force stop the selected apps?")
        compose.waitUntil(10_000) { stops() == 1 }

        compose.onNodeWithText("Netflix").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Options").performClick()
        compose.onNodeWithText("Force stop").performClick()
        confirm("Force stop the selected apps?")
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == compose.activity.getString(dev.talbera.atvtools.R.string.msg_successful_stop) }
        assertEquals(2, stops())
    }

    /** A split app's Download APK pulls its base APK (the first line of pm path), whole. */
    @Test
    fun downloadOfASplitAppPullsItsBaseApk() {
        val onTv = tv.root().resolve("data/app/com.netflix.ninja")
        Files.write(onTv.resolve("split_config.fr.apk"), ByteArray(10))
        val downloaded = java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/Netflix_1.0.apk")
        downloaded.parentFile!!.mkdirs()
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        menu("Download APK")
        idleUntil { downloaded.length() == Files.size(onTv.resolve("base.apk")) }
        assertTrue(downloaded.readBytes().contentEquals(Files.readAllBytes(onTv.resolve("base.apk"))))
    }

    @Test
    fun exportPullsTheApkToTheDownloadFolder() {
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        menu("Export APK")
        val exported = java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/Netflix_1.0.apk")
        val onTv = tv.root().resolve("data/app/com.netflix.ninja/base.apk")
        val end = System.currentTimeMillis() + 10_000
        while (exported.length() != Files.size(onTv) && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(exported.readBytes().contentEquals(Files.readAllBytes(onTv)))
    }

    @Test
    fun exportOverAnExistingFileAsksThenShowsProgressUntilDone() {
        val exported = java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/Netflix_1.0.apk")
        exported.parentFile!!.mkdirs()
        exported.writeText("old")
        compose.onNode(hasText("Apps") and isSelectable()).performClick()
        menu("Export APK")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("File already exists")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Replace").performClick()
        val onTv = Files.readAllBytes(tv.root().resolve("data/app/com.netflix.ninja/base.apk"))
        idleUntil { exported.readBytes().contentEquals(onTv) && !app.ui2.ProgressNotifier.progressFlow.value.isRunning }
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("export_progress")).fetchSemanticsNodes().isEmpty() }
        assertTrue(!app.ui2.ProgressNotifier.progressFlow.value.isRunning)
    }
}
