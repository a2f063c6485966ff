/*
 * Installs an APK or a split-APK bundle from a path and reports the outcome as an
 * InstallationResult. Bundles (.xapk, .apks, .apkm) are copied into a cache file, unpacked by the
 * matching extractor and handed to copyExtracted. Plain APKs are copied to /data/local/tmp and
 * installed with pm install, using flags from settings. Status text and copy progress go to the
 * caller's callbacks, while errors collect in one list that is returned with the result.
 */
package app.ui2

import app.profile.ProfileHelper
import app.progress.InstallCallback
import app.service.AppHelpers
import app.service.AppSettingsHolder
import app.ui.files.ActionCallback
import dev.talbera.atvtools.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

object ApkInstaller {
    // Wraps a value in single quotes so the shell treats it as one literal argument
    private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"

    /**
     * Any Throwable other than a cancellation is caught and turned into a failed
     * InstallationResult, so this method throws only when its coroutine is cancelled.
     */
    suspend fun install(path: String, displayName: String, onStatusUpdate: (String, Boolean) -> Unit, onFileProgress: InstallCallback, onReset: ActionCallback?): InstallationResult {
        // Collects errors from callbacks and helpers; bundle success is judged by whether this
        // list grew during copyExtracted.
        val errors = ArrayList<FileError>()
        // Declared outside the try so the catch block can delete the cache file if a later step
        // throws.
        var bundleTemp: File? = null
        return try {
            val context = AppHelpers.getAppContext()
            // The check ignores case, so "Game.XAPK" is treated as a bundle.
            val isBundle = path.endsWith(".xapk", ignoreCase = true) || path.endsWith(".apks", ignoreCase = true) || path.endsWith(".apkm", ignoreCase = true)
            if (isBundle) {
                onStatusUpdate(context.getString(R.string.preparing_app_data), false)
                val finalDestFile = File(context.cacheDir, "remote_bundle_temp_${System.currentTimeMillis()}.zip").also { bundleTemp = it }
                if (!finalDestFile.exists()) { finalDestFile.parentFile?.mkdirs(); finalDestFile.createNewFile(); finalDestFile.setWritable(true) }
                onStatusUpdate(context.getString(R.string.creating_validation_sessions), true)
                val copySuccess = AppHelpers.getRepository().copyFile(remotePath = path, localDest = finalDestFile, onProgress = onFileProgress, onError = { err -> errors.add(FileError(displayName, err)) })
                // Fails if the copy returns false or the file is missing or empty; the generic
                // message is added only when onError has not already recorded an error for
                // displayName.
                if (!copySuccess || !finalDestFile.exists() || finalDestFile.length() == 0L) { if (errors.none { it.fileName == displayName }) { ProfileHelper.dispatchError(); errors.add(FileError(displayName, "Failed to pull file (Size: ${finalDestFile.length()}). Connection error or remote file not found.")) }; finalDestFile.delete(); return InstallationResult(false, errors) }
                onStatusUpdate(context.getString(R.string.building_installation_job), false)
                ApkParser.packageLiveData().value = displayName
                // The else branch cannot be reached because isBundle already matched one of the
                // three extensions.
                val bundleResult = when { path.endsWith(".apks", ignoreCase = true) -> withContext(Dispatchers.IO) { extractApks(finalDestFile, errors) }; path.endsWith(".xapk", ignoreCase = true) -> withContext(Dispatchers.IO) { extractXapk(finalDestFile, errors) }; path.endsWith(".apkm", ignoreCase = true) -> withContext(Dispatchers.IO) { extractApkm(finalDestFile, errors) }; else -> null }
                if (bundleResult != null && onReset != null) { onReset() }
                val result = bundleResult
                if (result == null) { finalDestFile.delete(); return InstallationResult(false, errors) }
                onStatusUpdate(context.getString(R.string.committing_session), false)
                // Only errors added by copyExtracted decide success; for example, 2 entries before
                // and 3 after gives false.
                val errCountBefore = errors.size
                withContext(Dispatchers.IO) { copyExtracted(errors, result.allFiles, result) }
                val success = errors.size == errCountBefore
                finalDestFile.delete(); InstallationResult(success, errors)
            } else {
                onStatusUpdate(context.getString(R.string.preparing_app_data), false)
                val tempPath = "/data/local/tmp/temp_install_${System.currentTimeMillis()}.apk"
                val shell = AppHelpers.getRepository()
                val chmodResult = shell.execute("chmod 777 ${shellQuote(path)}")
                // A failed chmod only raises a warning and the install carries on.
                if (chmodResult?.exitCode != 0) { chmodResult?.getText(); ProfileHelper.dispatchWarn() }
                // The source path is shell-quoted; the temp path is built from a timestamp, so
                // plain double quotes are enough.
                val copyResult = shell.execute("cp ${shellQuote(path)} \"$tempPath\" && chmod 777 \"$tempPath\"")
                if (copyResult?.exitCode != 0) { errors.add(FileError(displayName, "Error copying: ${copyResult?.getText() ?: "Failed to copy to temp directory"}")); return InstallationResult(false, errors) }
                onStatusUpdate(context.getString(R.string.committing_session), false)
                val flags = AppSettingsHolder.getInstance().getInstallFlags().first()
                val flagsList = ArrayList<String>()
                // The setting is a bitmask; for example, flags = 5 (1 or 4) yields "pm install -r
                // -g --user 0".
                if ((flags and 1) != 0) flagsList.add("-r")
                if ((flags and 2) != 0) flagsList.add("-d")
                if ((flags and 4) != 0) flagsList.add("-g")
                if ((flags and 8) != 0) flagsList.add("-t")
                val flagsStr = flagsList.joinToString(" ")
                val command = "pm install ${if (flagsStr.isNotEmpty()) "$flagsStr --user 0" else "--user 0"} \"$tempPath\""
                val result = shell.execute(command)
                // The temp APK is removed whatever the install outcome.
                shell.execute("rm \"$tempPath\"")
                // Success is detected by "Success" appearing anywhere in the output, ignoring
                // case; a null result counts as failure.
                val success = result?.getText()?.contains("Success", ignoreCase = true) == true
                if (!success) { errors.add(FileError(displayName, result?.getText() ?: "Unknown error")) }
                InstallationResult(success, errors)
            }
        } catch (e: Throwable) {
            bundleTemp?.delete()
            // Cancellation is rethrown only after the bundle temp file has been deleted.
            if (e is CancellationException) throw e
            ProfileHelper.dispatchInfo()
            errors.add(FileError(displayName, e.message ?: "Unexpected error"))
            InstallationResult(false, errors)
        }
    }
}
