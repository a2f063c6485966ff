package app.ui2

import android.app.Activity
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.ui5.TvFixture
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.MainThreadEffects
import dev.talbera.atvtools.connectTo
import dev.talbera.atvtools.waitFor
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A long press on the tools list's install or upload card: pick a phone folder, see its tree, install or upload it to the TV stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FileTreeScreenTest {
    @get:Rule(order = 0)
    val tv = TvFixture()

    @get:Rule(order = 1)
    val effects = MainThreadEffects()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>(effects.dispatcher)

    @get:Rule(order = 3)
    val phone = TemporaryFolder()

    @Before
    fun connect() = compose.connectTo(compose.activity, tv.tv.port())

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Long-presses the card, picks the phone folder "Pack" through the system's folder picker, opens it in the tree. */
    private fun openFolder(card: String, files: Map<String, ByteArray>) {
        files.forEach { (path, bytes) -> File(phone.root, "Pack/$path").apply { parentFile!!.mkdirs() }.writeBytes(bytes) }
        TreeDocuments.root = phone.root
        Robolectric.setupContentProvider(TreeDocuments::class.java, "test.tree")
        compose.onNodeWithText(card).performTouchInput { longClick() }
        compose.onNodeWithTag("tree_pick_folder").performClick()
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri("test.tree", "Pack")))
        compose.waitFor("the folder") { shown("Pack") }
        compose.onNodeWithText("Pack", substring = true).performClick()
    }

    private fun apk(pkg: String) = java.io.ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("package.txt")); it.write("package=$pkg\nlabel=$pkg\nversionName=1.0\nversionCode=1\n".toByteArray()) }
    }.toByteArray()

    private fun xapk(pkg: String) = java.io.ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json")); zip.write(("""{"package_name":"$pkg","min_sdk_version":"21",""" +
                """"split_apks":[{"file":"base.apk","id":"base"},{"file":"config.fr.apk","id":"config.fr"}]}""").toByteArray())
            for (name in listOf("base.apk", "config.fr.apk")) { zip.putNextEntry(ZipEntry(name)); zip.write(apk(pkg)) }
        }
    }.toByteArray()

    @Test
    fun installsTheApksOfAPickedFolder() {
        val apk = apk("com.example.notes")
        openFolder("Install", mapOf("apps/Notes.apk" to apk, "readme.txt" to "hi".toByteArray()))
        compose.waitFor("the tree") { shown("readme.txt") }
        compose.onNodeWithText("apps", substring = true).performClick()
        compose.onNodeWithTag("tree_start").performClick()
        compose.waitFor("the install") { shown("SUCCESS") || shown("FAILED") }
        assertTrue(shown("SUCCESS"))
        assertTrue(tv.state("packages.txt").contains("com.example.notes"))
        assertFalse(shown("FAILED"))
    }

    @Test
    fun eachBundleWaitsForItsSplitChoiceAndASkippedOneIsNotInstalled() {
        openFolder("Install", mapOf("a.xapk" to xapk("com.example.a"), "b.xapk" to xapk("com.example.b")))
        compose.onNodeWithTag("tree_start").performClick()
        compose.waitFor("the first split choice", 60_000) { shown("Language: fr") }
        compose.onNodeWithText("Skip").performClick()
        compose.waitFor("the second split choice") { shown("Skipped") && shown("Language: fr") }
        compose.onNodeWithTag("split_ok").performClick()
        compose.waitFor("the install") { shown("SUCCESS") }
        assertTrue(tv.state("packages.txt").contains("com.example.b"))
        assertFalse(tv.state("packages.txt").contains("com.example.a"))
    }

    @Test
    fun uploadsAPickedFolderUnderTheTvFolderAndAsksBeforeReplacing() {
        val download = tv.root.resolve("storage/emulated/0/Download/Pack").toFile().apply { mkdirs() }
        File(download, "a.txt").writeText("old")
        openFolder("Upload", mapOf("a.txt" to "new a".toByteArray(), "sub/b.bin" to ByteArray(3000) { it.toByte() }))
        compose.onNodeWithTag("tree_start").performClick()
        compose.waitFor("the conflict") { shown("a.txt") && shown("Replace") }
        compose.onNodeWithText("Replace").performClick()
        compose.waitFor("the upload") { !shown("Cancel") && (shown("SUCCESS") || shown("FAILED")) }
        assertFalse(shown("FAILED"))
        assertEquals("new a", File(download, "a.txt").readText())
        assertEquals(3000L, File(download, "sub/b.bin").length())
    }
}

/** A document provider as the system's folder picker gives: the folders and files under [root], by path as document id. */
class TreeDocuments : android.content.ContentProvider() {
    companion object { lateinit var root: File }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?): MatrixCursor {
        val id = uri.pathSegments[3]
        if (uri.pathSegments.last() == "children") {
            return MatrixCursor(arrayOf("document_id")).apply { File(root, id).list()!!.sorted().forEach { addRow(arrayOf("$id/$it")) } }
        }
        val file = File(root, id)
        val values = mapOf("_display_name" to file.name, "_size" to file.length(),
            "mime_type" to if (file.isDirectory) DocumentsContract.Document.MIME_TYPE_DIR else "application/octet-stream")
        val columns = projection ?: values.keys.toTypedArray()
        return MatrixCursor(columns).apply { addRow(columns.map { values[it] }.toTypedArray()) }
    }
    override fun openFile(uri: Uri, mode: String) = android.os.ParcelFileDescriptor.open(File(root, uri.pathSegments[3]), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "application/octet-stream"
    override fun insert(uri: Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}
