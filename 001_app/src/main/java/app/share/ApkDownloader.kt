/*
 * Downloads the APK from the URL in the view model's UI state into app-private storage, checks it
 * with parseApk and publishes readiness and installation status back into the shared state. The
 * downloading flag is raised first and cleared in the outer finally, so the UI leaves its busy
 * state whether the transfer, the check or the status step fails. Any exception is logged and
 * becomes the error message. The first element of parseApk's result is used as the version code,
 * with 0 and -1 treated as rejections.
 */
package app.share

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.update
import logging.LogHolder

internal class ApkDownloader(private val viewModel: WizardViewModel) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isDownloading = true, showDownloadDialog = false, errorMessage = null) }
        try {
            val context = viewModel.context().applicationContext
            val file = File(context.filesDir, viewModel.fileName)
            val url = URL(viewModel.uiState.value.downloadUrl)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = true
                // Reading responseCode sends the request; anything but 200, such as 404, aborts
                // before the output file is opened, so an existing downloaded copy is not
                // overwritten.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw Exception("Server returned HTTP ${connection.responseCode}")

                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output -> input.copyTo(output) }
                }
            } finally {
                // Runs even when the copy throws, so the connection is released before the
                // exception reaches the outer catch.
                connection.disconnect()
            }

            val result = viewModel.parseApk(file)
            // A rejected file is deleted so that BundledApkLoader, which prefers an existing file
            // in filesDir, does not parse it on the next load.
            if (result.first == 0) {
                file.delete()
                throw Exception("Downloaded file is not a valid APK")
            }

            if (result.first == -1) {
                file.delete()
                throw Exception("Security Error: Package name mismatch. Expected ${viewModel.uiState.value.targetPackage}")
            }

            // The version code is stored before determineStatus is called, so the status is
            // computed with the new value in place.
            viewModel.apkVersionCode = result.first
            val status = viewModel.determineStatus()
            // isUpdateAvailable is reset here because a fresh download replaces the copy whose
            // size BundledApkLoader compared.
            viewModel.uiState.update {
                it.copy(
                    isApkReady = true,
                    isUpdateAvailable = false,
                    installationStatus = status,
                    appIcon = result.second
                )
            }
        } catch (e: Exception) {
            LogHolder.logger.dispatchWarn(e)
            viewModel.uiState.update { it.copy(errorMessage = "Download failed: ${e.message}") }
        } finally {
            viewModel.uiState.update { it.copy(isDownloading = false) }
        }
    }
}
