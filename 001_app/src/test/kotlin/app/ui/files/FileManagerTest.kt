package app.ui.files

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import app.billing.BillingRepository
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PremiumActivity
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.bridge.FileInfo
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import command.CommandClient
import dev.talbera.atvtools.App
import dev.talbera.atvtools.waitFor
import dev.talbera.atvtools.screens.main.files.FilesActivity
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tv.TvStandIn

/** The file manager from the app's start against the TV stand-in (ADB) and a loopback files call (HTTP 15020). */
@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    companion object {
        init {
            System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
        }
    }

    @get:Rule(order = 0) val tmp = TemporaryFolder()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<FilesActivity>()
    private lateinit var tv: TvStandIn
    private lateinit var http: HttpServer
    private val calls = mutableListOf<String>()

    private fun onTv(path: String) = tv.root().resolve("storage/emulated/0" + path.removePrefix("/sdcard")).toFile()

    @Before fun start() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        onTv("/sdcard/Movies").mkdirs()
        // The server's files call as the server answers it: ResponseModel{code, message, data = JSON of the entries}.
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 15020), 0).apply {
            createContext("/files") { ex ->
                val q = ex.requestURI.rawQuery.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                calls += "${q["type"]} ${q["path"]}"
                val dir = onTv(q["path"]!!)
                val data = if (q["type"] == "3") { dir.mkdirs(); "[]" } else Gson().toJson(dir.listFiles()!!.map { f ->
                    FileInfo(q["path"]!!.trimEnd('/') + "/" + f.name).apply { setDirectory(f.isDirectory); setLength(f.length()); setLastModified(f.lastModified()) }
                })
                val body = Gson().toJson(mapOf("code" to 200, "message" to "ok", "data" to data)).toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        runBlocking { assertTrue(App.adb.connectAddress("127.0.0.1:${tv.port()}")) }
    }

    @After fun stop() {
        http.stop(0)
        try { CommandClient.send(0L, "killserver", "", null) } finally { tv.close() }
    }

    private fun vm(): FileBrowserViewModel {
        val vm = FileBrowserViewModel()
        vm.loadPath("/sdcard", false)
        compose.waitFor("the listing") { vm.hasLoaded.value }
        return vm
    }

    @Test fun listsTheTvFoldersFromTheFilesScreen() {
        // The screen opened before the TV was connected: its listing failed, so it shows the empty state.
        compose.waitUntil(20_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Refresh")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Refresh").performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Movies")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("sdcard").assertExists()
        assertTrue(calls.contains("0 /sdcard"))
    }

    @Test fun uploadsRenamesCopiesDownloadsAndDeletes() = runBlocking {
        val vm = vm()
        val data = ByteArray(70_000) { (it * 31).toByte() }
        val local = tmp.newFile("clip.bin").apply { writeBytes(data) }
        var uploaded: Map<String, Boolean>? = null
        vm.uploadFiles(listOf(Uri.fromFile(local))) { uploaded = it }
        compose.waitFor("the upload") { uploaded != null }
        assertEquals(mapOf("/sdcard/clip.bin" to true), uploaded)
        assertArrayEquals(data, onTv("/sdcard/clip.bin").readBytes())

        assertTrue(renameFile(App.context, FileInfo("/sdcard/clip.bin"), "renamed.bin"))
        assertFalse(onTv("/sdcard/clip.bin").exists())

        vm.refresh(false)
        compose.waitFor("the renamed file") { vm.entries.value.any { it.name == "renamed.bin" } }
        vm.toggleSelection(vm.entries.value.first { it.name == "renamed.bin" })
        vm.copySelection(actions.BrowserAction.COPY)
        vm.loadPath("/sdcard/Movies", false)
        var pasted: Boolean? = null
        vm.paste { pasted = it }
        compose.waitFor("the paste") { pasted != null }
        assertArrayEquals(data, onTv("/sdcard/Movies/renamed.bin").readBytes())

        vm.download(FileInfo("/sdcard/Movies/renamed.bin"))
        val downloaded = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "renamed.bin")
        compose.waitFor("the download") { vm.message.value != null }
        assertArrayEquals(data, downloaded.readBytes())

        assertTrue(deleteFiles(setOf(FileInfo("/sdcard/Movies/renamed.bin"), FileInfo("/sdcard/renamed.bin"))))
        assertFalse(onTv("/sdcard/Movies/renamed.bin").exists() || onTv("/sdcard/renamed.bin").exists())
    }

    @Test fun uploadConflictKeepsBothOrSkips() {
        val vm = vm()
        val local = tmp.newFile("same.txt").apply { writeText("new") }
        onTv("/sdcard/same.txt").writeText("old")
        fun upload(answer: adb.ConflictResolution): Map<String, Boolean> {
            var result: Map<String, Boolean>? = null
            vm.uploadFiles(listOf(Uri.fromFile(local))) { result = it }
            compose.waitFor("the conflict question") { vm.conflictTask.value != null }
            vm.resolveConflict(answer)
            compose.waitFor("the upload") { result != null }
            return result!!
        }
        assertEquals(mapOf("/sdcard/same (1).txt" to true), upload(adb.ConflictResolution.KEEP_BOTH))
        assertEquals(emptyMap<String, Boolean>(), upload(adb.ConflictResolution.SKIP))
        assertEquals("old", onTv("/sdcard/same.txt").readText())
        assertEquals("new", onTv("/sdcard/same (1).txt").readText())
    }

    /** A whole folder upload from the main screen ends, for a free user (no ad is served), in the premium screen; not for a paid one. */
    @Test fun aFreeUsersFolderUploadEndsInThePremiumScreen() {
        val vm = vm()
        File(tmp.root, "phone/Pack/a.txt").apply { parentFile!!.mkdirs() }.writeText("a")
        app.ui2.TreeDocuments.root = File(tmp.root, "phone")
        Robolectric.setupContentProvider(app.ui2.TreeDocuments::class.java, "test.tree")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun upload(): Intent? {
            onTv("/sdcard/Pack").deleteRecursively()
            var done: Map<*, *>? = null
            vm.uploadFolder(DocumentsContract.buildTreeDocumentUri("test.tree", "Pack"), main) { done = it }
            compose.waitFor("the upload") { done != null }
            assertEquals(mapOf("/sdcard/Pack/a.txt" to true), done)
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(ComponentName(main, PremiumActivity::class.java), upload()?.component)
        try {
            BillingRepository.instance.setPaidForTest(true)
            assertNull(upload())
        } finally {
            BillingRepository.instance.setPaidForTest(false)
        }
    }
}
