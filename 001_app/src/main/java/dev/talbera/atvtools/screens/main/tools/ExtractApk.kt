/*
 * Copies an archive chosen through a content URI into a new temp directory, unzips it there, and
 * has the view model parse the unpacked entries against the connected device. The display name is
 * read first and becomes the copied file's name. Progress, results and errors are posted through
 * the view model's observable values. On success the temp directory is kept as part of
 * AnalysisResult; on any exception it is deleted.
 */
package dev.talbera.atvtools.screens.main.tools

import android.net.Uri
import android.provider.OpenableColumns
import dev.talbera.atvtools.App
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.R
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal suspend fun extractApk(
    viewModel: ToolsViewModel,
    uri: Uri,
) {
    val context = AppContextHolder.get()
    val fileName = viewModel.currentFileName

    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        // The name is written to the shared currentFileName value, so callers can read it after
        // this returns.
        fileName.value = cursor.getString(nameColumn)
    }

    viewModel.isLoading.value = true
    var tempDir: File? = null
    try {
        val device = App.adbManager.device
        if (device == null) {
            viewModel.errorMessage.value = "Device not connected or device data not loaded."
            viewModel.showError.value = true
            viewModel.isLoading.value = false
            // This return comes before the temp directory exists, so there is nothing to clean up.
            return
        }

        val dir = ToolsViewModel.createTempDir("temp_apks_analysis")
        // tempDir is only set once the directory exists; a failure before this point skips the
        // deletion in the catch block.
        tempDir = dir
        val zipFile = fileInDir(dir, fileName.value)
        context.contentResolver.openInputStream(uri).use { input ->
            FileOutputStream(zipFile).use { out -> input?.copyTo(out) }
        }

        val unzipDir = File(dir, "unzipped")
        ToolsViewModel.unzip(zipFile, unzipDir)

        val entries = viewModel.parseEntries(device, unzipDir)
        viewModel.isLoading.value = false
        viewModel.analysisResult.value =
            AnalysisResult(
                tempDir = dir,
                entries = entries,
            )
        viewModel.analysisReady.value = true
    } catch (e: Exception) {
        Logger.e(e)
        viewModel.isLoading.value = false
        viewModel.errorMessage.value =
            if (e.message?.contains("zip END header not found") == true) {
                context.getString(R.string.apk_invalid)
            } else {
                context.getString(R.string.error_analyzing, e.message)
            }
        viewModel.showError.value = true
        tempDir?.let { ToolsViewModel.deleteDir(it) }
    }
}

private fun fileInDir(dir: File, name: String?): File {
    // Keeping only the last path component turns a name like "../../x.apk" into "x.apk".
    val file = File(dir, File(name.orEmpty()).name)
    // This rejects any name whose canonical location does not sit directly inside dir.
    if (file.canonicalFile.parentFile != dir.canonicalFile) {
        throw IOException("Invalid file name: $name")
    }
    return file
}
