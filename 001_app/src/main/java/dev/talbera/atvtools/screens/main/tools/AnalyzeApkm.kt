/*
 * Copies an APKM archive picked through a content Uri into a temp folder, unzips it and lets the
 * view model's analyzeSplits decide the entries, then publishes them as an AnalysisResult and
 * opens the analysis dialog. Progress and failure are reported only through the view model's
 * loading, error and dialog flags.
 */
package dev.talbera.atvtools.screens.main.tools

import android.net.Uri
import android.provider.OpenableColumns
import dev.talbera.atvtools.App
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.R
import logging.Logger
import java.io.File

internal suspend fun analyzeApkm(viewModel: ToolsViewModel, uri: Uri) {

    val context = AppContextHolder.requireContext()

    // The display name is read before loading starts, because the temp copy below is named after
    // it.
    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        viewModel.fileName.value = cursor.getString(nameIndex)
    }

    viewModel.isLoading.value = true
    var tempDir: File? = null
    try {
        // Returning here needs no cleanup because the temp folder does not exist yet.
        val deviceInfo = App.deviceManager.deviceInfo ?: run {
            viewModel.error.value = "Device not connected or device data not loaded."
            viewModel.isError.value = true
            viewModel.isLoading.value = false
            return
        }

        tempDir = ToolsViewModel.getOrCreateTempDir("temp_apkm_analysis")
        // Wrapping the name in File and taking name keeps only its last path segment, so the copy
        // lands directly in tempDir.
        val apkmFile = File(tempDir, File(viewModel.fileName.value).name)
        context.contentResolver.openInputStream(uri).use { inputStream ->
            apkmFile.outputStream().use { outputStream -> inputStream?.copyTo(outputStream) }
        }

        val unzipDir = File(tempDir, "unzipped")
        ToolsViewModel.unzipFile(apkmFile, unzipDir)

        val finalPaths = viewModel.analyzeSplits(deviceInfo, unzipDir)

        viewModel.isLoading.value = false
        viewModel.analysisResult.value = AnalysisResult(tempDir, finalPaths)
        viewModel.showAnalysisDialog.value = true

    } catch (e: Exception) {
        Logger.error(e)
        viewModel.isLoading.value = false
        viewModel.error.value = if (e.message?.contains("zip END header not found") == true) {
            context.getString(R.string.this_is_an_aapt)
        } else {
            "Failed to analyze APKM file: ${e.message}"
        }
        viewModel.isError.value = true
        // The temp folder is deleted only on failure; on success it travels inside AnalysisResult
        // for later use.
        tempDir?.let { ToolsViewModel.deleteTempDir(it) }
    }
}
