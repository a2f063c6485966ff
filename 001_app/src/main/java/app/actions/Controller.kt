package app.actions

import dev.talbera.atvtools.utils.plainFileName
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import dev.talbera.atvtools.App
import java.io.File
import java.util.UUID

/** The tools list's transfers to the TV: install an APK, upload a file to its Download folder. */
class Controller {
    /** Copies the picked APK to cacheDir/atvtools/<uuid>.apk and installs it on the TV. */
    suspend fun installApk(context: Context, uri: Uri): Boolean {
        val file = copyToCache(context, uri, "${UUID.randomUUID()}.apk")
        return try {
            App.shell.install(file)
        } finally {
            file.delete()
        }
    }

    /** Pushes the picked file to /sdcard/Download/<its name>. */
    suspend fun uploadFile(context: Context, uri: Uri): Boolean {
        val name = plainFileName(displayName(context, uri) ?: uri.lastPathSegment ?: "upload") ?: "upload"
        val file = copyToCache(context, uri, name)
        return try {
            App.shell.pushFileToDevice(file, "/sdcard/Download/$name")
        } finally {
            file.delete()
        }
    }

    private fun copyToCache(context: Context, uri: Uri, name: String): File {
        val file = File(context.cacheDir, "atvtools/$name").apply { parentFile?.mkdirs() }
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
