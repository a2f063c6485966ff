package dev.talbera.atvtools.shared

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import command.CommandClient
import dev.talbera.atvtools.App
import dev.talbera.atvtools.SharedFileActivity
import java.io.File
import java.net.ServerSocket
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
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

/** Files shared to the app: uploaded to the TV's Download folder, or installed, from SharedFileActivity. */
@RunWith(RobolectricTestRunner::class)
class SharedFileActivityTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var tv: TvStandIn

    @Before fun start() {
        System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        runBlocking { assertTrue(App.adb.connectAddress("127.0.0.1:${tv.port()}")) }
    }

    @After fun stop() {
        try { CommandClient.send(0L, "killserver", "", null) } finally { tv.close() }
    }

    private fun share(vararg files: File) = Intent(App.context, SharedFileActivity::class.java)
        .setAction(Intent.ACTION_SEND_MULTIPLE)
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { Uri.fromFile(it) }))

    @Test fun uploadsAndInstallsSharedFiles() {
        val note = tmp.newFile("note.txt").apply { writeText("hello tv") }
        val apk = File(tmp.root, "shared.apk")
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("package.txt")); it.write("package=com.example.shared\n".toByteArray()) }

        ActivityScenario.launch<SharedFileActivity>(share(note)).use {
            compose.onNodeWithText("Upload").performClick()
            compose.waitUntil(20_000) { it.state == androidx.lifecycle.Lifecycle.State.DESTROYED || compose.onAllNodes(androidx.compose.ui.test.hasText("note.txt: SUCCESS")).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("hello tv", tv.root().resolve("storage/emulated/0/Download/note.txt").toFile().readText())
        }
        ActivityScenario.launch<SharedFileActivity>(share(apk)).use {
            compose.onNodeWithText("Install").performClick()
            compose.waitUntil(20_000) { runBlocking { App.shell.run("pm list packages -3")!!.text }.contains("package:com.example.shared\n") }
        }
    }
}
