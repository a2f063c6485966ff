/*
 * Copies an XAPK picked through a content Uri into a temp folder, unzips it and builds the list of
 * APK and OBB entries to show. With a manifest.json, entries come from its split_apks and
 * expansions lists, and each config split is labelled and preselected by comparing its qualifier
 * with the device's ABIs, dpi qualifiers and locale. Without one, the view model's analyzeSplits
 * handles the folder as for APKM. The list is then sorted and published as an AnalysisResult,
 * while the loading, error and dialog flags report progress. The temp folder is kept on success
 * and deleted on any exception.
 */
package dev.talbera.atvtools.screens.main.tools

import android.net.Uri
import android.provider.OpenableColumns
import dev.talbera.atvtools.App
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.R
import logging.Logger
import java.io.File

internal suspend fun analyzeXapk(viewModel: ToolsViewModel, uri: Uri) {

    val context = AppContextHolder.requireContext()

    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        viewModel.fileName.value = cursor.getString(nameIndex)
    }

    viewModel.isLoading.value = true
    var tempDir: File? = null
    try {
        val deviceInfo = App.deviceManager.deviceInfo ?: run {
            viewModel.error.value = "Device not connected or device data not loaded."
            viewModel.isError.value = true
            viewModel.isLoading.value = false
            return
        }

        // The device values are stored for display before any parsing, so they are still set if a
        // later step fails.
        viewModel.deviceAbi.value = deviceInfo.abis().joinToString(", ")
        viewModel.deviceDpi.value = deviceInfo.dpi()
        viewModel.deviceLanguage.value = deviceInfo.locale()

        tempDir = ToolsViewModel.getOrCreateTempDir("temp_xapk_analysis")
        val xapkFile = File(tempDir, File(viewModel.fileName.value).name)
        context.contentResolver.openInputStream(uri).use { inputStream ->
            xapkFile.outputStream().use { outputStream -> inputStream?.copyTo(outputStream) }
        }

        val unzipDir = File(tempDir, "unzipped")
        ToolsViewModel.unzipFile(xapkFile, unzipDir)

        val finalPaths = mutableListOf<ApkEntry>()
        val manifestFile = File(unzipDir, "manifest.json")

        if (!manifestFile.exists()) {
            Logger.info("XAPK manifest.json not found, analyzing splits directly.")
            finalPaths.addAll(viewModel.analyzeSplits(deviceInfo, unzipDir))
        } else {
            val manifest = ToolsViewModel.parseJson(manifestFile.readText())
            // The cast is unchecked; a missing split_apks key makes it throw, which ends in the
            // catch block below.
            val splitApks = manifest["split_apks"] as List<Map<String, String>>

            if (manifest.containsKey("expansions")) {
                val expansions = manifest["expansions"] as List<Map<String, String>>
                expansions.forEach {
                    if (it["file"] != null && it["install_path"] != null) {
                        // Each expansion with both file and install_path becomes an OBB entry with
                        // both flags true and rank 4, between dpi (3) and feature (5) splits.
                        finalPaths.add(ApkEntry(File(unzipDir, it["file"]!!), "OBB: ${it["file"]}", true, true, 4))
                    }
                }
            }

            // These values come from the device ABIs with dashes turned into underscores, so
            // "arm64-v8a" becomes "arm64_v8a" and can equal a split qualifier.
            val deviceIsoLanguages = deviceInfo.abis().map { it.replace("-", "_") }
            val primaryDeviceLanguage = deviceIsoLanguages.firstOrNull()
            val deviceDpiString = deviceInfo.dpiQualifiers()
            val deviceLocaleString = deviceInfo.locale()
            // The default argument returns the whole locale when it has no underscore, so "de_DE"
            // gives "de" and "de" stays "de".
            val deviceLocaleShort = deviceLocaleString.substringBefore('_', deviceLocaleString)
            // These flags allow only the first matching architecture split and the first matching
            // dpi split to be preselected.
            var dpiMatched = false
            var langMatched = false

            val baseFileName = splitApks.find { it["id"] == "base" }?.get("file")
            // App details come from the base APK when the manifest names one; otherwise the file
            // name without its extension and the manifest package_name stand in.
            if (baseFileName != null) {
                viewModel.loadApkInfo(context, File(unzipDir, baseFileName))
            } else {
                viewModel.appName.value = viewModel.fileName.value.substringBeforeLast(".")
                viewModel.packageName.value = manifest["package_name"] as? String
                viewModel.versionName.value = null
                viewModel.appIcon.value = null
            }

            splitApks.forEach { split ->
                val id = split["id"] ?: "base"
                // A split without a file key throws here and aborts the whole analysis through the
                // catch block.
                val file = File(unzipDir, split["file"]!!)
                val isConfigSplit = id != "base" && id.contains("config.")
                val (displayName, isSelected, priority) = when {
                    isConfigSplit -> {
                        // For example, "config.xxhdpi" gives "xxhdpi" and goes to the dpi branch,
                        // and "config.de" goes to the localization branch.
                        val qualifier = id.substringAfter("config.").replace("-", "_")
                        when {
                            // Only the split equal to the first device ABI is selected; other ABIs
                            // the device lists are shown but left unselected.
                            deviceIsoLanguages.isNotEmpty() && qualifier in deviceIsoLanguages -> {
                                Triple("${context.getString(R.string.architecture)}: $qualifier", (qualifier == primaryDeviceLanguage && !langMatched).also { if (it) langMatched = true }, 2)
                            }
                            qualifier.endsWith("dpi") -> {
                                val isMatched = (qualifier in deviceDpiString && !dpiMatched) || (qualifier == "nodpi" && !dpiMatched)
                                Triple("${context.getString(R.string.dpi)}: $qualifier", isMatched.also { if (it) dpiMatched = true }, 3)
                            }
                            qualifier.length == 2 || (qualifier.length == 5 && qualifier[2] == '_') -> {
                                // Several language splits can be selected at once: for locale
                                // "de_DE", both config.de and config.en are selected and config.fr
                                // is not.
                                val isMatched = qualifier == deviceLocaleShort || qualifier == deviceLocaleString || qualifier == "en"
                                Triple("${context.getString(R.string.localization)}: $qualifier", isMatched, 6)
                            }
                            id.startsWith("config.") -> {
                                // Qualifiers with a dot, or naming no arm, x86 or riscv
                                // architecture, are treated as features; the rest are
                                // architectures the device does not list.
                                if (qualifier.contains(".") || (!qualifier.contains("arm") && !qualifier.contains("x86") && !qualifier.contains("riscv"))) {
                                    Triple("${context.getString(R.string.feature)}: $qualifier", false, 5)
                                } else {
                                    Triple("${context.getString(R.string.architecture)}: $qualifier", false, 2)
                                }
                            }
                            else -> Triple("${context.getString(R.string.density)}: $id", false, 1)
                        }
                    }
                    else -> Triple(context.getString(R.string.core), true, 0)
                }
                finalPaths.add(ApkEntry(file, displayName, !isConfigSplit, isSelected, priority))
            }

            // When no dpi split was selected, the first entry whose label contains "nodpi" is
            // selected in its place through copy.
            if (!dpiMatched) {
                finalPaths.find { it.displayName.contains("nodpi") }?.let {
                    val index = finalPaths.indexOf(it)
                    if (index != -1) {
                        finalPaths[index] = it.copy(isSelected = true)
                    }
                }
            }
        }

        viewModel.isLoading.value = false

        // Because false sorts before true, required entries come first, then selected ones, then
        // lower priority values, then labels in alphabetical order.
        val sortedApks = finalPaths.sortedWith(
            compareBy<ApkEntry>(
                { !it.isRequired },
                { !it.isSelected },
                { it.priority },
                { it.displayName }
            )
        )

        viewModel.analysisResult.value = AnalysisResult(tempDir, sortedApks)
        viewModel.showAnalysisDialog.value = true
    } catch (e: Exception) {
        Logger.error(e)
        viewModel.isLoading.value = false
        viewModel.error.value = if (e.message?.contains("zip END header not found") == true) {
            context.getString(R.string.this_is_an_aapt)
        } else {
            context.getString(R.string.failed_to_analyze_xapk_file, e.message)
        }
        viewModel.isError.value = true
        tempDir?.let { ToolsViewModel.deleteTempDir(it) }
    }
}
