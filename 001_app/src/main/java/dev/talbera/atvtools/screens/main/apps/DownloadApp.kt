/*
 * Copies an installed app's APK from the connected device into the local Download folder over adb.
 * downloadApp asks the package manager for the APK path with App.adb.shell, builds a file name
 * from the app's label and version, then copies the file with App.adb.pull. Each outcome after the
 * shell call ends in a toast, shown on the main dispatcher through the show*Toast helpers.
 */
package dev.talbera.atvtools.screens.main.apps

import android.os.Environment

import dev.talbera.atvtools.App
import app.bridge.PackageModel
import dev.talbera.atvtools.utils.ToastController

import logging.Logger

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns both slash kinds and the platform separator into underscores so the name can't add
 * directory levels, e.g. "TV/Box_1.0.apk" becomes "TV_Box_1.0.apk".
 */
private fun fileNameComponent(name: String): String =
    name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_')

internal suspend fun downloadApp(
    packageModel: PackageModel,
    toastHandlerDelegate: ToastController
) {
    val command = "pm path ${packageModel.packageName}"

    Logger.log("Command: $command")

    // A null shell result ends the call with no toast and no log.
    val pmPathRequest = App.adb.shell(command, true) ?: return
    Logger.log("Output: ${pmPathRequest.output}")

    // If "package:" is absent, substringAfter keeps the whole output. A split app lists its base
    // APK first, then one "package:" line per split; only the first line is the path.
    val appPath =
        pmPathRequest.output.substringAfter("package:").substringBefore('\n').trim()

    Logger.log("Path: $appPath")

    if (appPath.isNotEmpty()) {
        // Spaces become underscores, so label "My App" with version "1.2" gives "My_App_1.2.apk".
        val appFileName = fileNameComponent(
            packageModel.label.replace(" ", "_") + "_" + packageModel.versionName + ".apk"
        )
        val downloadDir = File(Environment.getExternalStorageDirectory().path + "/Download/")
        val localFile = File(downloadDir, appFileName)
        // Comparing canonical paths rejects any name that still resolves outside Download, with
        // the same failure toast as a missing path.
        if (localFile.canonicalFile.parentFile != downloadDir.canonicalFile) {
            withContext(Dispatchers.Main) {
                showDownloadFailedToast(toastHandlerDelegate)
            }
            return
        }
        if (!localFile.exists()) {
            localFile.createNewFile()
            localFile.setWritable(true)
        }
        try {
            val isDownloaded = App.adb.pull(
                appPath,
                localFile
            )

            withContext(Dispatchers.Main) {
                showDownloadResultToast(toastHandlerDelegate, isDownloaded)
            }
        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                showDownloadErrorToast(toastHandlerDelegate)
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            showDownloadFailedToast(toastHandlerDelegate)
        }
    }
}
