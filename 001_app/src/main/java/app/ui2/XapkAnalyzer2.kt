/*
 * Analyzes an XAPK archive for installation by first publishing the connected device's locale,
 * primary ABI and first density into ApkInstaller2's shared state, then unzipping the archive into
 * a temp directory and building a list of ApkFileItem entries. When manifest.json is present, its
 * split_apks and expansions arrays decide which files are listed, how each is categorized and
 * which are preselected. Without a manifest, ApkInstaller2.buildInstallList builds the list from
 * the unzipped folder. Each failure path appends a FileError to the caller's issues list, deletes
 * the temp directory and returns null. On success the temp directory is handed back inside the
 * result together with the sorted items.
 */
package app.ui2

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import timber.log.Timber
import java.io.File

/**
 * The issues list belongs to the caller and is only appended to, never cleared.
 */
class XapkAnalyzer2(private val file: File, private val issues: MutableList<FileError>) {

    /**
     * Resolves name against dir and returns it only if its canonical path stays under dir's
     * canonical path, so an entry such as "../x.apk" yields null. Path.startsWith compares whole
     * path components, so a sibling folder like "unzipped2" does not count as inside "unzipped".
     */
    private fun fileInside(dir: File, name: String): File? {
        val base = dir.canonicalFile.toPath()
        val candidate = File(dir, name)
        return if (candidate.canonicalFile.toPath().startsWith(base)) candidate else null
    }

    suspend fun analyze(): ApksAnalysisResult? {
        val context = App.getAppContext()

        var tempDir: File? = null
        try {
            // Set first so every FileError below is labelled with the archive's file name.
            ApkInstaller2.defaultLabel.value = file.name
            // Returns before any temp directory exists, so there is nothing to delete here.
            val dev = App.adbManager.deviceInfo ?: run {
                val label = ApkInstaller2.defaultLabel.value
                issues.add(FileError(label, "Device not connected or device data not loaded"))
                return null
            }
            ApkInstaller2.deviceLanguage.value = dev.locale
            ApkInstaller2.primaryAbi.value = dev.abi
            // Only the first supported density is published; an empty list falls back to the
            // localized "auto" string.
            val dpi = dev.supportedDensities.firstOrNull() ?: context.getString(R.string.auto)
            ApkInstaller2.primaryDensity.value = dpi
            tempDir = ApkInstaller2.createTempDir("temp_xapk_analysis")
            val unzipDir = File(tempDir, "unzipped")
            try {
                ApkInstaller2.unzipTo(file, unzipDir)
            } catch (e: Exception) {
                // A missing zip end header is reported as a corrupted archive; any other
                // extraction error keeps the exception message.
                val msg = if (e.message?.contains("zip END header not found") == true) {
                    "File is corrupted or not a valid XAPK archive"
                } else {
                    "Failed to extract archive: ${e.message}"
                }
                val label = ApkInstaller2.defaultLabel.value
                issues.add(FileError(label, msg))
                // With no finally block, each early return must delete tempDir itself; on success
                // the directory is kept for the result.
                ApkInstaller2.deleteRecursively(tempDir)
                return null
            }
            val itemsToInstall = mutableListOf<ApkFileItem>()

            val manifestFile = File(unzipDir, "manifest.json")
            if (manifestFile.exists()) {
                val manifestJson = try {
                     ApkInstaller2.parseJsonObject(manifestFile.readText())
                } catch (e: Exception) {
                    val msg = "Failed to parse XAPK manifest.json: ${e.message}"
                    val label = ApkInstaller2.defaultLabel.value
                    issues.add(FileError(label, msg))
                    ApkInstaller2.deleteRecursively(tempDir)
                    return null
                }

                // A split_apks value that is absent or is not an array becomes null, and analysis
                // then stops with an issue.
                val splitApks = manifestJson["split_apks"]?.let { el ->
                    if (el is JsonArray) {
                        ApkInstaller2.gson.fromJson<List<Map<String, Any?>>>(el, object : TypeToken<List<Map<String, Any?>>>() {}.type)
                    } else null
                }

                if (splitApks == null) {
                    val label = ApkInstaller2.defaultLabel.value
                    issues.add(FileError(label, "XAPK manifest.json is missing split_apks array"))
                    ApkInstaller2.deleteRecursively(tempDir)
                    return null
                }


                val expansions = manifestJson["expansions"]?.let { el ->
                    if (el is JsonArray) {
                        ApkInstaller2.gson.fromJson<List<Map<String, Any?>>>(el, object : TypeToken<List<Map<String, Any?>>>() {}.type)
                    } else null
                }
                // Expansions are optional. Entries need both "file" and "install_path", but only
                // "file" is used. An OBB file that is missing or outside unzipDir is reported
                // without stopping the analysis.
                if (!expansions.isNullOrEmpty()) {
                    expansions.forEach { exp ->
                        if (exp["file"] != null && exp["install_path"] != null) {
                            val fileName = exp["file"] as String
                            val obbFile = fileInside(unzipDir, fileName)
                            if (obbFile != null && obbFile.exists()) {
                                itemsToInstall.add(
                                    ApkFileItem(
                                        obbFile,
                                        "OBB: $fileName",
                                        isRequired = true,
                                        isSelected = true,
                                        category = 4
                                    )
                                )
                            } else {
                                val label = ApkInstaller2.defaultLabel.value
                                issues.add(FileError(label, "OBB file referenced in manifest not found: $fileName"))
                            }
                        }
                    }
                }

                // Hyphens become underscores so ABIs compare with stripped split ids, e.g.
                // "arm64-v8a" becomes "arm64_v8a" and matches "config.arm64_v8a".
                val abis = dev.supportedAbis.map { it.replace("-", "_") }
                val density = dev.supportedDensities
                val deviceDensity = density
                val language = dev.locale
                // For a locale such as "en_US", this gives "en".
                val languageShort = language.substringBefore('_')

                val baseEntry = splitApks.find { it["id"] == "base" }
                val baseApkFile = baseEntry?.get("file")?.let { fileInside(unzipDir, it as String) }
                // Without a readable base APK, the label is the archive name minus its last
                // extension (e.g. "game.xapk" gives "game"), and the package name comes from the
                // manifest.
                if (baseApkFile?.exists() == true) {
                    ApkInstaller2.readApkInfo(context, baseApkFile)
                } else {
                    ApkInstaller2.appLabel.value = ApkInstaller2.defaultLabel.value.substringBeforeLast(".")
                    ApkInstaller2.packageName.value = manifestJson["package_name"]?.asString
                    ApkInstaller2.versionName.value = null
                    ApkInstaller2.appIcon.value = null
                }

                splitApks.forEach { entry ->

                    val sid = entry["id"] as String? ?: "base"
                    val fname = entry["file"] as String? ?: return@forEach
                    val file = fileInside(unzipDir, fname) ?: return@forEach
                    if (!file.exists()) return@forEach

                    // E.g. "config.xxhdpi" becomes "xxhdpi" and "config.pt-BR" becomes "pt_BR".
                    val stripped = sid.removePrefix("config.").replace("-", "_")
                    var desc = ""
                    var req = false
                    var sel = false
                    var cat = 0

                    // The first matching branch wins. Any id lacking "config." is treated as
                    // required and preselected here, so the feature-split branch further down is
                    // reached only by ids that contain "config." somewhere other than at the
                    // start.
                    if (sid == "base" || !sid.contains("config.")) {
                        // Base APK and splits without a "config." id
                        desc = context.getString(R.string.base_application)
                        cat = 0
                        req = true
                        sel = true
                    } else if (abis.isNotEmpty() && abis.contains(stripped)) {
                        desc = context.getString(R.string.native_library) + ": $stripped"
                        cat = 2
                        req = false
                        sel = false // default; overridden by logic below
                    } else if (stripped.endsWith("dpi")) {
                        desc = context.getString(R.string.screen_density) + ": $stripped"
                        cat = 3
                        req = false
                        sel = false
                    } else if (stripped.length == 2 || (stripped.length == 5 && stripped[2] == '_')) {
                        desc = context.getString(R.string.language_split) + ": $stripped"
                        cat = 6
                        req = false
                        sel = stripped == language || stripped == languageShort || stripped == "en"
                    } else {
                        if (sid.startsWith("config.") && !stripped.contains(".") && (stripped.contains("arm") || stripped.contains("x86") || stripped.contains("riscv"))) {
                            desc = context.getString(R.string.native_library) + ": $stripped"
                            cat = 2
                        } else if (sid.startsWith("config.")) {
                            desc = context.getString(R.string.other_feature) + ": $stripped"
                            cat = 5
                        } else {
                            desc = context.getString(R.string.feature_split) + ": $sid"
                            cat = 1
                        }
                    }

                    itemsToInstall.add(ApkFileItem(file, desc, req, sel, cat))
                }

                // Select the native split of the first device ABI that has one
                val nativeSplits = itemsToInstall.filter { it.category == 2 }
                // abis keeps the device's order, so the first ABI that has a split wins, and only
                // that one native split is selected. The match relies on the ": abi" suffix built
                // into the description above.
                var bestNative: ApkFileItem? = null
                for (abi in abis) {
                    val match = nativeSplits.find { it.description.endsWith(": $abi") }
                    if (match != null) {
                        bestNative = match
                        break
                    }
                }
                if (bestNative != null) {
                    // Items are replaced with a copy rather than mutated, and indexOf locates the
                    // original by equality.
                    val idx = itemsToInstall.indexOf(bestNative)
                    if (idx != -1) itemsToInstall[idx] = bestNative.copy(isSelected = true)
                }

                // Select the density split of the device, else nodpi, anydpi or the first one
                val dpiSplits = itemsToInstall.filter { it.category == 3 }
                var dpiSelected = false
                if (deviceDensity.isNotEmpty()) {
                    // Only the first device density is tried, e.g. "xxhdpi" selects the split
                    // whose description ends in ": xxhdpi".
                    val exact = dpiSplits.find { it.description.endsWith(": ${deviceDensity.first()}") }
                    if (exact != null) {
                        val idx = itemsToInstall.indexOf(exact)
                        if (idx != -1) {
                            itemsToInstall[idx] = exact.copy(isSelected = true)
                            dpiSelected = true
                        }
                    }
                }
                if (!dpiSelected) {
                    val nodpi = dpiSplits.find { it.description.contains("nodpi") }
                    val anydpi = dpiSplits.find { it.description.contains("anydpi") }
                    // Fallback order is nodpi, then anydpi, then the first density split in
                    // manifest order; with no density splits, none is selected.
                    val target = nodpi ?: anydpi ?: dpiSplits.firstOrNull()
                    if (target != null) {
                        val idx = itemsToInstall.indexOf(target)
                        if (idx != -1) itemsToInstall[idx] = target.copy(isSelected = true)
                    }
                }

            } else {
                // Without a manifest, buildInstallList alone decides the items and their
                // selection.
                val generated = ApkInstaller2.buildInstallList(unzipDir, dev)
                itemsToInstall.addAll(generated)
            }

            // This also catches the case where a manifest existed but every entry was skipped.
            if (itemsToInstall.isEmpty()) {
                val label = ApkInstaller2.defaultLabel.value
                issues.add(FileError(label, "No valid APK files found in XAPK archive"))
                ApkInstaller2.deleteRecursively(tempDir)
                return null
            }

            // Sorts by category ascending, then selected before unselected and required before
            // optional (false sorts first), then by description. So the base APK (0) leads, OBBs
            // (4) follow density splits (3), and language splits (6) come last.
            val sorted = itemsToInstall.sortedWith(
                compareBy<ApkFileItem>(
                    { it.category },
                    { !it.isSelected },
                    { !it.isRequired },
                    { it.description }
                )
            )

            return ApksAnalysisResult(tempDir, sorted)

        } catch (e: Exception) {
            Timber.e(e, "Error analyzing XAPK")
            tempDir?.let { ApkInstaller2.deleteRecursively(it) }
            val label = ApkInstaller2.defaultLabel.value
            issues.add(FileError(label, e.message ?: "Unknown analysis error"))
            return null
        }
    }
}
