package adb

import dev.talbera.atvtools.App
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.net.ServerSocket
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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
import org.robolectric.Shadows.shadowOf
import stubs.tv.TvStandIn

/** The app's ADB facade, from App's start, through Debian's adb server (free port) to the TV stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdbFacadeTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var tv: TvStandIn
    private lateinit var address: String

    @Before fun startTv() {
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        address = "127.0.0.1:${tv.port()}"
        System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
    }

    @After fun stop() {
        try { runBlocking { App.adb.killServer() } } finally { tv.close(); System.clearProperty("adb.server.port") }
    }

    private fun connected() = runBlocking { App.adb.connectAddress(address) }

    @Test fun connectsAndDisconnects() = runBlocking {
        assertTrue(App.adbManager.connectAddress(address))
        assertTrue(App.adbConnection.isConnected())
        assertTrue(App.adb.supportsShellV2())
        assertEquals(listOf("xhdpi"), App.adbManager.deviceInfo!!.supportedDensities)
        App.adbManager.disconnect()
        assertFalse(App.adbConnection.isConnected())
    }

    @Test fun runsShellCommandAndReadsOutput() = runBlocking {
        assertTrue(connected())
        val r = App.shell.run("echo hi; getprop ro.product.model", true)!!
        assertEquals("hi\nTV Stand-in\n", r.text)
        assertEquals(0, r.exitCode)
        assertEquals(3, App.shell.execute("(exit 3)", true)!!.exitCode)
    }

    @Test fun pushesFileAndPullsItBack() = runBlocking {
        assertTrue(connected())
        val data = Random(7).nextBytes(300_000)
        val local = tmp.newFile("x.bin").apply { writeBytes(data) }
        assertTrue(App.adb.push(local, "/sdcard/Download/x.bin"))
        assertArrayEquals(data, tv.root().resolve("storage/emulated/0/Download/x.bin").toFile().readBytes())
        val back = File(tmp.root, "back.bin")
        assertTrue(App.adb.pullFile(back, "/sdcard/Download/x.bin"))
        assertArrayEquals(data, back.readBytes())
        val progress = mutableListOf<FileProgress?>()
        val again = File(tmp.root, "again.bin")
        // download reports progress on the main thread: keep its looper running meanwhile
        val job = CoroutineScope(Dispatchers.IO).async { App.shell.download("/sdcard/Download/x.bin", again, { progress += it }, null) }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertTrue(job.await())
        assertArrayEquals(data, again.readBytes())
        assertEquals(FileProgress(300_000, 300_000, 1.0, progress.last()!!.speed), progress.last())
    }

    @Test fun installsApk() = runBlocking {
        assertTrue(connected())
        val apk = File(tmp.root, "hello.apk")
        TvStandIn.writeApk(apk.toPath(), "com.example.hello", "Hello", "1.5", "15")
        assertTrue(App.adbManager.installMultiple(listOf(apk)))
        assertTrue(App.shell.run("pm list packages -3")!!.text.contains("package:com.example.hello\n"))
    }

    @Test fun unreachableTvGivesFalseAndNoShell() = runBlocking {
        val closed = ServerSocket(0).use { it.localPort }
        assertFalse(App.adb.connectAddress("127.0.0.1:$closed"))
        App.adb.setHost("127.0.0.1")
        App.adb.port = closed
        assertEquals(null, App.shell.run("echo hi", false))
        assertFalse(App.adb.isConnected())
    }

    @Test fun failedPushAndUnparsableApkAreReported() = runBlocking {
        assertTrue(connected())
        val local = tmp.newFile("a.txt").apply { writeText("a") }
        assertTrue(App.adb.push(local, "/sdcard/a.txt"))
        // a regular file cannot be a folder: the device answers FAIL to SEND
        assertFalse(App.adb.push(local, "/sdcard/a.txt/b.txt"))
        val failures = mutableListOf<String>()
        val bad = tmp.newFile("bad.apk").apply { writeText("not an apk") }
        assertFalse(App.shellExecutor.installPackage("bad.apk", bad, null) { _, msg -> failures += msg })
        assertTrue(failures.single(), failures.single().contains("INSTALL_PARSE_FAILED_NOT_APK"))
        assertFalse(App.adbManager.installMultiple(listOf(bad)))
    }

    @Test fun nativeCallReachesTheServerOfTheConnectedTv() {
        val asked = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                asked += ex.requestURI.toString()
                val body = """{"code":200,"message":"ok","data":"{\"packageName\":\"com.example.hello\"}"}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty("server.http.port", server.address.port.toString())
        try {
            assertTrue(connected())
            val response = App.callFactory!!.newAppCall("com.example.hello").execute()
            assertEquals(listOf("/app?packageName=com.example.hello"), asked)
            assertTrue(response.response.isSuccessful)
            assertEquals("ok", response.data!!.message)
        } finally {
            server.stop(0)
            System.clearProperty("server.http.port")
        }
    }
}
