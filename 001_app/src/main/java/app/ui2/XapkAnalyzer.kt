/*
 * Analyzes an XAPK picked by the user and prepares the list of files that can be installed from
 * it. It copies the archive from the content URI into a temporary folder and unpacks it. If the
 * archive has a manifest.json, it reads the split APKs and OBB expansions from it; otherwise
 * ApkInstaller2.buildInstallList decides. Each file is sorted into a category, and splits for the
 * connected device's ABI, density and language are preselected. On failure it adds an
 * ApkInstaller2.FileError to the caller's list and returns null; along the way it writes the
 * display name, device and app details into ApkInstaller2's shared values.
 */
package app.ui2

import android.net.Uri
import android.provider.OpenableColumns
import app.logging.LogHolder
import app.service.AppHelpers
import dev.talbera.atvtools.R
import java.io.File

/**
 * Each instance analyzes one URI and adds problems to an error list that the caller owns, so the
 * caller can read them once analyze has returned.
 */
class XapkAnalyzer(
        private val uri: Uri,
        private val errors: ArrayList<ApkInstaller2.FileError>,
) {
    /**
     * Guards against manifest paths that lead out of the unpacked folder. Both paths are made
     * canonical, and Path.startsWith compares whole name elements, so "/t/unzipped2" is not taken
     * to lie inside "/t/unzipped". A name such as "../../x" resolves outside base and gives null.
     * A path that stays inside gives back the file as built, not its canonical form.
     */
    private fun resolveInside(base: File, name: String): File? {
        val file = File(base, name)
        val basePath = base.canonicalFile.toPath()
        return if (file.canonicalFile.toPath().startsWith(basePath)) file else null
    }
    /**
     * Returns null whenever it adds an error. On success it hands back the temporary folder
     * together with the sorted items.
     */
    suspend fun analyze(): ApkInstaller2.ApksAnalysisResult? {
        var tempDir: File? = null
        try {
            val context = AppHelpers.getContext()
            // The display name becomes defaultLabel, which later names the local copy of the
            // archive and labels every FileError this method adds.
            context.contentResolver.query(uri, null, null, null, null)?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                ApkInstaller2.defaultLabel.value = it.getString(nameIndex)
            }

            // Device data is checked before any temporary folder exists, so returning here leaves
            // nothing on disk to clean up.
            val profile = AppHelpers.getAppState().deviceProfile
            if (profile == null) {
                errors.add(
                        ApkInstaller2.FileError(
                                ApkInstaller2.defaultLabel.value as String,
                                "Device not connected or device data not loaded"
                        )
                )
                return null
            }
            ApkInstaller2.deviceLanguage.value = profile.language
            ApkInstaller2.primaryAbi.value = profile.primaryAbi
            // Only the first density of the profile is shown here. The unknown string is used when
            // the profile lists no densities.
            ApkInstaller2.primaryDensity.value =
                    profile.densities.firstOrNull() ?: context.getString(R.string.unknown)

            tempDir = ApkInstaller2.createTempDir("temp_xapk_analysis")
            // File(...).name keeps only the last path part of the display name, so the copy is
            // always made directly inside tempDir.
            val xapkFile = File(tempDir, File(ApkInstaller2.defaultLabel.value as String).name)

            // The content is copied to a real file because unzipTo works on a File. A null stream
            // from the resolver leads to the error below.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                xapkFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
                    ?: run {
                        errors.add(
                                ApkInstaller2.FileError(
                                        ApkInstaller2.defaultLabel.value as String,
                                        "Could not read file from URI"
                                )
                        )
                        return null
                    }

            val extractedDir = File(tempDir, "unzipped")
            try {
                ApkInstaller2.unzipTo(xapkFile, extractedDir)
            } catch (e: Exception) {
                // A zip error whose message mentions a missing END header is shown as a damaged or
                // invalid archive. Any other error keeps its own message.
                val userFriendlyMsg =
                        when {
                            e.message?.contains("zip END header not found") == true ->
                                    "File is corrupted or not a valid XAPK archive"
                            else -> "Failed to extract archive: ${e.message}"
                        }
                errors.add(
                        ApkInstaller2.FileError(
                                ApkInstaller2.defaultLabel.value as String,
                                userFriendlyMsg
                        )
                )
                // Each failure return after this point deletes the whole tempDir, which holds both
                // the copied archive and the unpacked folder.
                ApkInstaller2.deleteRecursively(tempDir)
                return null
            }

            val fileItems = mutableListOf<ApkInstaller2.ApkFileItem>()

            val manifestFile = File(extractedDir, "manifest.json")
            // Archives with a manifest.json are read from it below. Archives without one go to
            // buildInstallList in the else branch.
            if (manifestFile.exists()) {
                val manifest =
                        try {
                            val manifestContent = manifestFile.readText()
                            ApkInstaller2.parseJsonObject(manifestContent)
                        } catch (e: Exception) {
                            errors.add(
                                    ApkInstaller2.FileError(
                                            ApkInstaller2.defaultLabel.value as String,
                                            "Failed to parse XAPK manifest.json: ${e.message}"
                                    )
                            )
                            ApkInstaller2.deleteRecursively(tempDir)
                            return null
                        }

                // Gson needs a TypeToken to turn the JSON array into List<Map<String, Any>>,
                // because generic types are erased at runtime. If the key is missing or not an
                // array, the result is null.
                val splitApks =
                        manifest.get("split_apks")?.let { elem ->
                            if (elem is com.google.gson.JsonArray) {
                                ApkInstaller2.gson.fromJson<List<Map<String, Any>>>(
                                        elem,
                                        object :
                                                com.google.gson.reflect.TypeToken<
                                                        List<Map<String, Any>>>() {}.type
                                )
                            } else null
                        }

                if (splitApks == null) {
                    errors.add(
                            ApkInstaller2.FileError(
                                    ApkInstaller2.defaultLabel.value as String,
                                    "XAPK manifest.json is missing split_apks array"
                            )
                    )
                    ApkInstaller2.deleteRecursively(tempDir)
                    return null
                }

                // Parse expansions (OBB files)
                val expansions =
                        manifest.get("expansions")?.let { elem ->
                            if (elem is com.google.gson.JsonArray) {
                                ApkInstaller2.gson.fromJson<List<Map<String, Any>>>(
                                        elem,
                                        object :
                                                com.google.gson.reflect.TypeToken<
                                                        List<Map<String, Any>>>() {}.type
                                )
                            } else null
                        }

                // Expansions are optional. Entries that lack "file" or "install_path" are skipped,
                // and install_path is only checked for presence here. An OBB that exists is
                // essential and selected in category 4. A missing or out-of-folder OBB is recorded
                // as an error, but the analysis goes on.
                if (!expansions.isNullOrEmpty()) {
                    expansions.forEach { expansion ->
                        if (expansion["file"] != null && expansion["install_path"] != null) {
                            val obbFile = resolveInside(extractedDir, expansion["file"] as String)
                            if (obbFile != null && obbFile.exists()) {
                                fileItems.add(
                                        ApkInstaller2.ApkFileItem(
                                                file = obbFile,
                                                description = "OBB: ${expansion["file"]}",
                                                isEssential = true,
                                                isSelected = true,
                                                category = 4 // Category for OBB
                                        )
                                )
                            } else {
                                errors.add(
                                        ApkInstaller2.FileError(
                                                ApkInstaller2.defaultLabel.value as String,
                                                "OBB file referenced in manifest not found: ${expansion["file"]}"
                                        )
                                )
                            }
                        }
                    }
                }

                // Hyphens become underscores so the names match split ids, which get the same
                // change below. For example, "arm64-v8a" becomes "arm64_v8a" and matches
                // "config.arm64_v8a".
                val supportedAbis = profile.supportedAbis.map { it.replace("-", "_") }
                val supportedDensities = profile.densities
                val deviceLanguage = profile.language
                // A language like "en_US" becomes "en", so a plain language split is also
                // preselected.
                val deviceLanguageSimple = deviceLanguage.substringBefore('_')

                // The base APK is the split whose id is "base". Its file path goes through
                // resolveInside like every other path taken from the manifest.
                val baseApkFile =
                        splitApks
                                .firstOrNull { it["id"] == "base" }
                                ?.get("file")
                                ?.let { resolveInside(extractedDir, it as String) }

                if (baseApkFile != null && baseApkFile.exists()) {
                    // When a base APK is present, the app details come from the APK itself.
                    ApkInstaller2.readApkInfo(context, baseApkFile)
                } else {
                    // Without a base APK, the label is the display name without its last
                    // extension; for example, "game.xapk" gives "game". The package comes from the
                    // manifest's package_name, and version and icon are cleared.
                    ApkInstaller2.appLabel.value =
                            (ApkInstaller2.defaultLabel.value as String).substringBeforeLast(".")
                    ApkInstaller2.packageName.value = manifest.get("package_name")?.asString
                    ApkInstaller2.versionName.value = null
                    ApkInstaller2.appIcon.value = null
                }

                for (split in splitApks) {
                    // A split without an id is treated as base. A split without a file, with a
                    // path outside the folder, or with a file that does not exist is skipped.
                    val splitId = split["id"] as String? ?: "base"
                    val splitFile =
                            resolveInside(extractedDir, split["file"] as String? ?: continue)
                                    ?: continue
                    if (!splitFile.exists()) continue

                    var description: String
                    // The id is stripped of "config." and its hyphens become underscores. For
                    // example, "config.xxhdpi" gives "xxhdpi" and "config.pt-BR" gives "pt_BR".
                    // The same value is then tested as an ABI, a density and a language.
                    val density_dpi = splitId.removePrefix("config.").replace("-", "_")

                    val (isSelectable, isEssential, category) =
                            if (splitId == "base" || !splitId.contains("config.")) {
                                description =
                                        context.getString(
                                                R.string.install_file_type_base_apk
                                        )
                                Triple(true, true, 0)
                            } else {
                                var selectable = false
                                var cat = 0

                                when {
                                    // The order of the checks matters: a supported ABI is tested
                                    // first, then a "dpi" ending, then a language shape. A name
                                    // that could fit more than one gets the first category that
                                    // matches.
                                    supportedAbis.isNotEmpty() &&
                                            density_dpi in supportedAbis -> {
                                        description =
                                                context.getString(
                                                        R.string.install_file_type_architecture
                                                ) + ": $density_dpi"
                                        cat = 2 // Architecture
                                    }
                                    density_dpi.endsWith("dpi") -> {
                                        description =
                                                context.getString(
                                                        R.string.install_file_type_screen_density
                                                ) + ": $density_dpi"
                                        cat = 3 // Screen density
                                    }
                                    // A language is a two-letter code such as "de", or five
                                    // characters with an underscore in the middle, such as
                                    // "pt_BR".
                                    density_dpi.length == 2 ||
                                            (density_dpi.length == 5 &&
                                                    density_dpi[2] == '_') -> {
                                        description =
                                                context.getString(
                                                        R.string.install_file_type_language
                                                ) + ": $density_dpi"
                                        // Device language, its base language and English are preselected
                                        selectable =
                                                density_dpi == deviceLanguage ||
                                                        density_dpi == deviceLanguageSimple ||
                                                        density_dpi == "en"
                                        cat = 6 // Language
                                    }
                                    // ABI-like names that the device does not support still count
                                    // as architecture here, but they are never preselected. Names
                                    // that contain a dot, or match nothing, become category 5.
                                    splitId.startsWith("config.") -> {
                                        if (!density_dpi.contains(".") &&
                                                        (density_dpi.contains("arm") ||
                                                                density_dpi.contains("x86") ||
                                                                density_dpi.contains("riscv"))
                                        ) {
                                            description =
                                                    context.getString(
                                                            R.string.install_file_type_architecture
                                                    ) + ": $density_dpi"
                                            cat = 2 // Architecture
                                        } else {
                                            description =
                                                    context.getString(R.string.install_file_other) +
                                                            ": $density_dpi"
                                            cat = 5
                                        }
                                    }
                                    else -> {
                                        description =
                                                context.getString(R.string.install_file_type_split) +
                                                        ": $splitId"
                                        cat = 1
                                    }
                                }
                                Triple(selectable, false, cat)
                            }

                    fileItems.add(
                            ApkInstaller2.ApkFileItem(
                                    file = splitFile,
                                    description = description,
                                    isEssential = isEssential,
                                    isSelected = isSelectable,
                                    category = category
                            )
                    )
                }

                // Preselect the architecture split for the first supported ABI that has one
                val architectureItems = fileItems.filter { it.category == 2 }
                // The device's ABIs are tried in profile order, and the first one with a split
                // wins. For example, with [arm64_v8a, armeabi_v7a] and only an armeabi_v7a split,
                // armeabi_v7a is selected.
                for (abi in supportedAbis) {
                    val match = architectureItems.firstOrNull { it.description.endsWith(": $abi") }
                    val index = if (match != null) fileItems.indexOf(match) else -1
                    if (match != null && index != -1) {
                        // The list item is replaced with a copy flagged as selected. The break
                        // keeps the selection to a single architecture.
                        fileItems[index] = match.copy(isSelected = true)
                        break
                    }
                }

                // Preselect the density split: device density, else nodpi, anydpi or the first one
                val densityItems = fileItems.filter { it.category == 3 }
                var densitySelected = false
                if (supportedDensities.isNotEmpty()) {
                    // Only the first density in the profile is tried. The split must match it at
                    // the end of its description, such as ": xhdpi".
                    val preferredDensity = supportedDensities.first()
                    val match =
                            densityItems.firstOrNull { it.description.endsWith(": $preferredDensity") }
                    if (match != null) {
                        val index = fileItems.indexOf(match)
                        if (index != -1) {
                            fileItems[index] = match.copy(isSelected = true)
                            densitySelected = true
                        }
                    }
                }
                // If the device density is missing, nodpi is preferred, then anydpi, then the
                // first density split. If there are no density splits, nothing is selected.
                if (!densitySelected) {
                    val fallback =
                            densityItems.firstOrNull { it.description.contains("nodpi") }
                                    ?: densityItems.firstOrNull { it.description.contains("anydpi") }
                                    ?: densityItems.firstOrNull()
                    if (fallback != null) {
                        val index = fileItems.indexOf(fallback)
                        if (index != -1) {
                            fileItems[index] = fallback.copy(isSelected = true)
                        }
                    }
                }
            } else {
                // Without a manifest, the choice of files and their categories comes entirely from
                // buildInstallList, using the same device profile.
                fileItems.addAll(ApkInstaller2.buildInstallList(extractedDir, profile))
            }

            // An archive that yields no items is reported as an error, and its temporary files are
            // deleted.
            if (fileItems.isEmpty()) {
                errors.add(
                        ApkInstaller2.FileError(
                                ApkInstaller2.defaultLabel.value as String,
                                "No valid APK files found in XAPK archive"
                        )
                )
                ApkInstaller2.deleteRecursively(tempDir)
                return null
            }

            // Items are sorted by category first, which puts base (0) ahead of splits,
            // architecture, density, OBB, other and language (6). Within a category, selected
            // items come first. OBBs are then ordered by file name and others by description, with
            // the file name breaking any remaining ties.
            val sorted =
                    fileItems.sortedWith(
                            compareBy(
                                    { it.category },
                                    { !it.isSelected },
                                    { if (it.category == 4) it.file.name else it.description },
                                    { it.file.name }
                            )
                    )

            // The result carries tempDir, the folder that holds both the copied archive and
            // "unzipped". Deleting it afterwards is up to the code that receives the result.
            return ApkInstaller2.ApksAnalysisResult(extractedDir = tempDir, fileItems = sorted)
        } catch (e: Exception) {
            LogHolder.logger.dispatchInfo()
            tempDir?.let { ApkInstaller2.deleteRecursively(it) }
            errors.add(
                    ApkInstaller2.FileError(
                            ApkInstaller2.defaultLabel.value as String,
                            e.message ?: "Unknown analysis error"
                    )
            )
            return null
        }
    }
}
