/*
 * Installs an app that is present on this device onto the ADB-connected device. PackageManager
 * supplies the base APK path and any split paths, and all existing files go to one installMultiple
 * call. Returns true only when that call succeeds; every failure path adds a FileError keyed by
 * the package name and returns false.
 */
package app.ui2

import android.content.Context
import app.ui2.FileError
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import java.io.File

internal class RemoteInstallLambda(
    private val context: Context,
    private val packageName: String,
    private val errors: MutableList<FileError>,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return try {
            // An unknown package makes getApplicationInfo throw, which lands in the catch below
            // with its message recorded.
            val info = context.packageManager
                .getApplicationInfo(packageName, 0)
            val files = ArrayList<File>()
            val base = File(info.sourceDir)
            if (base.exists()) {
                files.add(base)
            } else {
                errors.add(
                    FileError(packageName, "Base APK not found locally."),
                )
                return false
            }
            // Missing split files are skipped without an error, unlike the base APK.
            info.splitSourceDirs?.forEach {
                val file = File(it)
                if (file.exists()) {
                    files.add(file)
                }
            }
            if (!App.adb.isConnected()) {
                errors.add(FileError(packageName, "Remote device not connected."))
                return false
            }
            val ok = App.adb.installMultiple(files)
            if (!ok) {
                errors.add(
                    FileError(
                        packageName,
                        "Installation on remote device failed.",
                    ),
                )
            }
            ok
        } catch (e: Exception) {
            Timber.e("RemoteInstall failed")
            errors.add(FileError(packageName, e.message ?: e.toString()))
            return false
        }
    }
}
