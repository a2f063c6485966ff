package app.share

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.service.AppSettingsHolder
import app.ui5.TvFixture
import com.sun.net.httpserver.HttpServer
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainThreadEffects
import java.io.File
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The search app's wizard from the tools list's Search card: download from a loopback server, install on the TV stand-in, uninstall. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class WizardTest {
    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    private val pkg = "com.example.search"
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** What the server answers for /app.apk: a status and a body. */
    @Volatile private var served: Pair<Int, ByteArray> = 200 to apk(pkg, 3)

    @Before
    fun start() {
        http.createContext("/app.apk") { ex ->
            val (code, body) = served
            ex.sendResponseHeaders(code, if (ex.requestMethod == "HEAD") -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        System.setProperty("atvtools.wizard.url", "http://127.0.0.1:${http.address.port}/app.apk")
        System.setProperty("atvtools.wizard.package", pkg)
        runBlocking { AppSettingsHolder.settings.set(AppSettingsHolder.settings.appLanguage, "") }
        compose.connectTo(compose.activity, tv.tv.port())
    }

    @After
    fun stop() = http.stop(0)

    /** A real APK (binary manifest only) made with Debian's aapt, as PackageManager and the stand-in's pm read it. */
    private fun apk(pkg: String, versionCode: Int, label: String = "Search"): ByteArray {
        val dir = Files.createTempDirectory("apk").toFile()
        File(dir, "AndroidManifest.xml").writeText(
            """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$pkg" """ +
                """android:versionCode="$versionCode" android:versionName="1.$versionCode"><application android:label="$label"/></manifest>"""
        )
        val out = File(dir, "out.apk")
        val p = ProcessBuilder("aapt", "package", "-f", "-M", "$dir/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "$out")
            .redirectErrorStream(true).start()
        val log = p.inputStream.readBytes().decodeToString()
        check(p.waitFor() == 0) { log }
        return out.readBytes().also { dir.deleteRecursively() }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun button(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Clicks the last node of that text: a dialog's button over the screen's button of the same name. */
    private fun click(text: String) = compose.onAllNodes(hasText(text)).let { it[it.fetchSemanticsNodes().size - 1].performClick() }

    private fun waitFor(what: String, check: () -> Boolean) = compose.waitFor(what, 30_000, check)

    /** The Search card shows only for a Ukrainian or Russian system or app language: here the app's setting. */
    private fun openWizard() {
        if (!button("Search")) {
            runBlocking { AppSettingsHolder.settings.set(AppSettingsHolder.settings.appLanguage, "uk") }
            // The card is below the fold: scrolled to once the list has it
            waitFor("the Search card") { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Search")) }.isSuccess }
        }
        click("Search")
        waitFor("the wizard's check") { listOf("Download", "Install", "Update", "Continue").any(::button) }
    }

    @Test
    fun downloadInstallAndUninstall() {
        // in English the list holds no Search card: not above Device info, the card after it
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Device info"))
        assertFalse(button("Search"))
        openWizard()
        assertTrue(shown("Not installed"))
        click("Download")
        click("Copy link")
        val clipboard = compose.activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(System.getProperty("atvtools.wizard.url"), clipboard!!.primaryClip!!.getItemAt(0).text)
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast())
        click("Download")
        waitFor("the downloaded APK") { button("Install") }
        click("Install")
        waitFor("the install") { shown("Installed on the TV") || shown("Installation failed") }
        assertTrue(shown("Installed on the TV"))
        assertTrue(tv.state("packages.txt").lines().any { it.startsWith("$pkg\t") && it.split("\t")[3] == "3" })
        click("Done")
        openWizard()
        assertTrue(shown("Installed and up to date"))
        click("Uninstall")
        waitFor("the confirmation") { compose.onAllNodes(hasText("Uninstall")).fetchSemanticsNodes().size == 2 }
        click("Uninstall")
        waitFor("the uninstall") { shown("Not installed") }
        assertFalse(tv.state("packages.txt").contains(pkg))
    }

    /**
     * The TV's older version makes the held APK an update; a server file of the held copy's size offers nothing to
     * download, one of another size offers it.
     */
    @Test
    fun updateCheckBySizeAndVersion() {
        val v3 = apk(pkg, 3)
        File(compose.activity.filesDir, "technzon.apk").writeBytes(v3)
        runBlocking { App.shell.installFile(File(compose.activity.cacheDir, "v2.apk").apply { writeBytes(apk(pkg, 2)) }) }
        served = 200 to v3
        openWizard()
        assertTrue(shown("Update available"))
        click("Update")
        waitFor("the update") { shown("Updated on the TV") || shown("Installation failed") }
        assertTrue(tv.state("packages.txt").lines().any { it.startsWith("$pkg\t") && it.split("\t")[3] == "3" })
        served = 200 to apk(pkg, 4, "Search with a longer label")
        click("Done")
        openWizard()
        waitFor("the update check") { button("Download") }
        assertTrue(shown("Installed and up to date"))
    }

    /** An HTTP error, a file that is no APK and another package's APK each end in their message, and no copy is kept. */
    @Test
    fun failedDownloadsKeepNoCopy() {
        openWizard()
        val copy = File(compose.activity.filesDir, "technzon.apk")
        for ((answer, message) in listOf(
            (404 to ByteArray(0)) to "Download failed: Server returned HTTP 404",
            (200 to "not a zip".toByteArray()) to "Download failed: Downloaded file is not a valid APK",
            (200 to apk("com.example.other", 5)) to "Download failed: Security Error: Package name mismatch. Expected $pkg",
        )) {
            served = answer
            click("Download")
            click("Download")
            waitFor(message) { shown(message) }
            assertFalse(copy.exists())
            assertTrue(button("Download"))
        }
    }
}
