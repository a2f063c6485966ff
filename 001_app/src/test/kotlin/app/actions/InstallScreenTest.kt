package app.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui5.TvFixture
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tools list's install card: pick an XAPK on the phone, choose its splits, install it with its OBB onto the TV stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class InstallScreenTest {
    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private fun waitFor(what: String, check: () -> Boolean) = compose.waitFor(what, 30_000, check)

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun apk(pkg: String) = java.io.ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("package.txt")); it.write("package=$pkg\nlabel=$pkg\nversionName=1.0\nversionCode=1\n".toByteArray()) }
    }.toByteArray()

    /** The Install card's picker answers with [name] from the app's cache folder, and its row is opened. */
    private fun pickAndOpen(name: String) {
        compose.onNodeWithText("Install").performClick()
        compose.onNodeWithTag("install_pick_files").performClick()
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        Robolectric.setupContentProvider(Documents::class.java, "test.documents")
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.documents/$name")))
        waitFor("the picked file") { shown("PENDING") }
        compose.onNodeWithText(name).performClick()
    }

    @Test
    fun xapkWithSplitsAndObbInstallsFromThePicker() {
        val obb = "Android/obb/com.example.game/main.1.com.example.game.obb"
        val xapk = File(compose.activity.cacheDir, "game.xapk")
        ZipOutputStream(xapk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json")); zip.write(("""{"package_name":"com.example.game","min_sdk_version":"21",""" +
                """"split_apks":[{"file":"base.apk","id":"base"},{"file":"config.xhdpi.apk","id":"config.xhdpi"},{"file":"config.fr.apk","id":"config.fr"}],""" +
                """"expansions":[{"file":"$obb","install_location":"EXTERNAL_STORAGE","install_path":"$obb"}]}""").toByteArray())
            for (name in listOf("base.apk", "config.xhdpi.apk", "config.fr.apk")) { zip.putNextEntry(ZipEntry(name)); zip.write(apk("com.example.game")) }
            zip.putNextEntry(ZipEntry(obb)); zip.write("obb data".toByteArray())
        }
        pickAndOpen("game.xapk")
        waitFor("the splits") { shown("OBB: $obb") }
        compose.onNodeWithTag("install_start").performClick()
        waitFor("the install") { shown("SUCCESS") || shown("FAILED") }
        assertTrue(shown("SUCCESS"))
        assertTrue(tv.state("packages.txt").contains("com.example.game"))
        assertEquals("obb data", tv.root.resolve("storage/emulated/0/$obb").toFile().readText())
    }

    /** The TV's own density split (320 dpi: xhdpi) is ticked, not the xxhdpi one listed before it. */
    @Test
    fun xapkTicksTheTvsOwnDensitySplit() {
        val xapk = File(compose.activity.cacheDir, "app.xapk")
        ZipOutputStream(xapk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json")); zip.write(("""{"package_name":"com.example.app","min_sdk_version":"21",""" +
                """"split_apks":[{"file":"base.apk","id":"base"},{"file":"config.xxhdpi.apk","id":"config.xxhdpi"},{"file":"config.xhdpi.apk","id":"config.xhdpi"}]}""").toByteArray())
            for (name in listOf("base.apk", "config.xxhdpi.apk", "config.xhdpi.apk")) { zip.putNextEntry(ZipEntry(name)); zip.write(apk("com.example.app")) }
        }
        pickAndOpen("app.xapk")
        waitFor("the splits") { shown("Screen density: xhdpi") }
        val text = compose.onNodeWithText("Screen density: xhdpi", useUnmergedTree = true).fetchSemanticsNode()
        val row = text.parent!!.children
        val box = row[row.indexOfFirst { it.id == text.id } - 1]
        assertEquals("xhdpi split's box", ToggleableState.On, box.config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun phoneAppInstallsWithItsApk() {
        val apk = File(compose.activity.cacheDir, "notes.apk").apply { writeBytes(apk("com.example.notes")) }
        shadowOf(compose.activity.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.example.notes"; sourceDir = apk.path; nonLocalizedLabel = "Notes" }
        })
        compose.onNodeWithText("Install").performClick()
        compose.onNodeWithText("Phone apps").performClick()
        compose.onNodeWithText("Notes").performClick()
        compose.onNodeWithTag("install_start").performClick()
        waitFor("the install") { shown("SUCCESS") || shown("FAILED") }
        assertTrue(shown("SUCCESS"))
        assertTrue(tv.state("packages.txt").contains("com.example.notes"))
    }
}

/** A document provider as the system picker's: names and opens the files of the app's cache folder. */
class Documents : android.content.ContentProvider() {
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        android.database.MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
    override fun openFile(uri: Uri, mode: String) = android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "application/octet-stream"
    override fun insert(uri: Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}
