package app.ui2

import command.CommandClient
import dev.talbera.atvtools.App
import java.io.File
import java.net.ServerSocket
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tv.TvStandIn

/** APK and split-bundle installs (ApkInstaller2) from the app's start onto the TV stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApkInstallTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var tv: TvStandIn

    @Before fun start() {
        System.setProperty("adb.server.port", ServerSocket(0).use { it.localPort }.toString())
        tv = TvStandIn.start(0, tmp.newFolder("tv").toPath())
        runBlocking { assertTrue(App.adb.connectAddress("127.0.0.1:${tv.port()}")) }
    }

    @After fun stop() {
        try { CommandClient.send(0L, "killserver", "", null) } finally { tv.close() }
    }

    /** A stand-in APK: a zip whose package.txt names the package (what the TV stand-in's pm reads). */
    private fun writeApk(apk: File, pkg: String) = ZipOutputStream(apk.outputStream()).use { zip ->
        zip.putNextEntry(ZipEntry("package.txt")); zip.write("package=$pkg\nlabel=$pkg\nversionName=1.0\nversionCode=1\n".toByteArray())
    }

    private fun installed() = runBlocking { App.shell.run("pm list packages -3")!!.text }

    @Test fun installsApkAndSplitBundle() = runBlocking {
        val apk = File(tmp.root, "one.apk")
        writeApk(apk, "com.example.one")
        val errors = ArrayList<FileError>()
        assertTrue(errors.toString(), ApkInstaller2.installFile(App.context, apk.path, errors))
        assertTrue(installed().contains("package:com.example.one\n"))

        val base = File(tmp.root, "base.apk").also { writeApk(it, "com.example.split") }
        val bundle = File(tmp.root, "split.apks")
        ZipOutputStream(bundle.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("meta.sai_v2.json")); zip.write("""{"package_name":"com.example.split","min_sdk":21}""".toByteArray())
            zip.putNextEntry(ZipEntry("base.apk")); zip.write(base.readBytes())
            zip.putNextEntry(ZipEntry("split_config.xhdpi.apk")); zip.write(base.readBytes())
        }
        assertTrue(errors.toString(), ApkInstaller2.installFile(App.context, bundle.path, errors))
        assertTrue(installed().contains("package:com.example.split\n"))
    }

    /** pm install gets the flags of the Settings page's install_flags (1 -r, 2 -d, 4 -g, 8 -t), then --user 0. */
    @Test fun installUsesTheFlagsOfTheSetting() = runBlocking {
        val settings = app.service.AppSettingsHolder.settings
        settings.set(settings.installFlags, 2 or 4)
        try {
            val apk = File(tmp.root, "flags.apk").also { writeApk(it, "com.example.flags") }
            assertTrue(ApkInstaller2.installFile(App.context, apk.path, ArrayList()))
        } finally { settings.set(settings.installFlags, 1) }
        val installs = tv.root().resolve(".tvstate/pm.log").toFile().readLines()
        assertTrue(installs.toString(), installs.last().matches(Regex("pm install -d -g --user 0 .*")))
    }

    @Test fun installsApkThatIsOnTheTvFromTheFileManager() = runBlocking {
        val apk = File(tmp.root, "ontv.apk").also { writeApk(it, "com.example.ontv") }
        assertTrue(App.adb.push(apk, "/sdcard/Download/ontv.apk"))
        var done: Boolean? = null
        val vm = app.ui.files.FileBrowserViewModel()
        vm.installFromTv(app.bridge.FileInfo("/sdcard/Download/ontv.apk")) { done = it }
        val end = System.currentTimeMillis() + 20_000
        while (done == null && System.currentTimeMillis() < end) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(done == true)
        assertTrue(installed().contains("package:com.example.ontv\n"))

        // "Open app" launches it (monkey -p <package> -c android.intent.category.LAUNCHER 1).
        vm.installedPackage.value = "com.example.ontv"
        vm.launchInstalled()
        val running = tv.root().resolve(".tvstate/running.txt").toFile()
        val until = System.currentTimeMillis() + 20_000
        while (!(running.exists() && running.readText().contains("com.example.ontv")) && System.currentTimeMillis() < until) Thread.sleep(50)
        assertTrue(running.readText().contains("com.example.ontv"))
    }
}
