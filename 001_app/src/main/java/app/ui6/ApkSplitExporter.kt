package app.ui6

import adb.FileProgress
import app.bridge.PackageModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.utils.ToastController
import dev.talbera.atvtools.R
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * ApkSplitExporter — downloads all APK splits for a package and optionally
 * bundles them into a .apks archive.
 *
 * [toastController]  Receives the UI updates on the main thread.
 * [progressCallback] Reports download progress to the caller.
 * [messageCallback]  Optional status-text display.
 * [destination]      Output file for a single split; for several splits the archive
 *                    is written here if it has a .apks extension, otherwise next to it
 *                    with that extension.
 * [packageSource]    The package whose splits are to be exported.
 */
class ApkSplitExporter(
    private val packageSource: PackageModel,
    private val messageCallback: ((String) -> Unit)?,
    private val destination: File,
    private val toastController: ToastController,
    private val progressCallback: (Any) -> Unit
) {
    /**
     * Resolves the package's APK paths, downloads each split (into a temporary
     * directory when there are several) and zips several splits into a `.apks` archive.
     */
    suspend fun export() {
        // If the command gives no result, the method returns without any UI update.
        val pathCommandResult = App.shell.execute("pm path " + packageSource.packageName, true) ?: return

        val apkPaths = pathCommandResult.text.lines()
            .filter { it.startsWith("package:") }
            .map { it.substringAfter("package:", it).trim() }
            .filter { it.isNotEmpty() }

        if (apkPaths.isEmpty()) {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                toastController.show(App.context.getString(R.string.export_failed), false)
            }
            return
        }

        var tempDir: File? = null
        var failure: Throwable? = null

        try {
            if (apkPaths.size > 1) {
                // The timestamp keeps each export's directory apart from earlier ones in the
                // cache.
                tempDir = File(App.context.cacheDir, "apk_splits_${System.currentTimeMillis()}")
                tempDir.mkdirs()
            }

            val dir = tempDir
            var downloaded = 0L
            val total = Ref.LongRef()

            for (path in apkPaths) {
                // If stat is unavailable, wc -c gives the size instead. Output that is not a
                // number counts as 0, so total can be too low. It only feeds progress.
                val sizeCommandResult = App.shell.execute("stat -c%s \"$path\" 2>/dev/null || wc -c < \"$path\"", true)
                val bytes = sizeCommandResult?.let { it.text.trim().toLongOrNull() } ?: 0L
                total.element += bytes
            }

            val startTime = System.currentTimeMillis()
            val messages = ArrayList<String>()
            val isAllSuccess = Ref.BooleanRef()
            isAllSuccess.element = true

            for (path in apkPaths) {
                val fileName = path.substringAfterLast("/")
                // A single split is written straight to destination, with no temporary directory
                // and no archive.
                val outputFile = if (dir != null) File(dir, fileName) else destination

                if (!outputFile.exists()) {
                    outputFile.createNewFile()
                }
                outputFile.setWritable(true)

                // downloaded is passed as its current value, so each listener starts from the
                // bytes finished by earlier splits. total is a shared holder and is already
                // complete here.
                val progressListener: (FileProgress?) -> Unit = { p -> if (p != null) progressCallback(p) }
                // A failed split adds "<file>: <error>" to messages and fails the export
                val screenContent: (String, String) -> Unit = { file, error -> messages.add("$file: $error"); isAllSuccess.element = false }
                val isDownloadSuccess = App.shell.download(path, outputFile, progressListener, screenContent)

                // An empty or missing output file counts as a failure even if the download call
                // returned true.
                if (isDownloadSuccess && outputFile.exists() && outputFile.length() > 0) {
                    downloaded += outputFile.length()
                } else {
                    // A message for this file may already be in messages, so a generic one is
                    // added only when none starts with its name.
                    if (!messages.any { it.startsWith(fileName) }) {
                        messages.add("$fileName: Download failed")
                    }
                    isAllSuccess.element = false
                }
            }

            if (isAllSuccess.element) {
                if (dir != null) {
                    messageCallback?.invoke(App.context.getString(R.string.zipping))

                    // For example, /x/app.apk becomes /x/app.apks in the same directory.
                    val targetFile = if (destination.extension.lowercase(Locale.ROOT) != "apks") {
                        File(destination.parent, destination.nameWithoutExtension + ".apks")
                    } else {
                        destination
                    }

                    zipApkFiles(dir, targetFile)
                    messageCallback?.invoke("")
                    dir.deleteRecursively()

                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        val exists = targetFile.exists()
                        toastController.show(if (exists) App.context.getString(R.string.export_done) + " (APKS)" else App.context.getString(R.string.export_failed), exists)
                    }
                } else {
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        toastController.show(App.context.getString(R.string.export_done), true)
                    }
                }
            } else {
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    toastController.show(if (messages.isNotEmpty()) messages.joinToString("\n") else App.context.getString(R.string.export_failed), false)
                }
            }
        } catch (e: Throwable) {
            // The error is held until finally has removed the temporary directory, and is then
            // shown on the main thread.
            failure = e
        } finally {
            if (tempDir != null && tempDir.exists()) {
                tempDir.deleteRecursively()
            }
        }

        if (failure != null) {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                toastController.show(failure.message ?: App.context.getString(R.string.export_failed), false)
            }
        }
    }
}
