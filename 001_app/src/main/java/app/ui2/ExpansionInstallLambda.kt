/*
 * Installs the selected entries from an unpacked archive onto the ADB-connected device. Expansion
 * items are pushed to paths read from the archive's manifest.json. Every other selected item whose
 * file exists goes into a single multi-APK install. Expansions are pushed first, so a manifest or
 * push error stops the run before any APK is installed. Failures are recorded in the shared
 * results list under ApkInstaller2.defaultLabel and rethrown, and the analysis temp directory is
 * deleted after every run.
 */
package app.ui2

import app.ui2.ApkInstaller2
import app.ui2.ApkFileItem
import app.ui2.FileError
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import java.io.File

internal class ExpansionInstallLambda(
    private val results: MutableList<FileError>,
    private val selections: List<ApkFileItem>,
    private val analysis: ApksAnalysisResult,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so a'b becomes 'a'\''b' and the shell sees one literal argument.
     */
    private fun quoteForShell(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"

    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing first means results only holds errors from this run.
        results.clear()
        val filesToInstall = selections.filter { it.isSelected }

        val apksToInstall = ArrayList<File>()
        val obbsToPushToManager = ArrayList<ApkFileItem>()

        for (item in filesToInstall) {
            // Category 4 marks expansion files
            if (item.category == 4) {
                obbsToPushToManager.add(item)
            } else {
                // Selected non-expansion files that no longer exist on disk are dropped without an
                // error entry.
                if (item.file.exists()) {
                    apksToInstall.add(item.file)
                }
            }
        }

        try {
            // Process expansions using the paths listed in manifest.json
            try {
                val unzippedDir = File(analysis.tempDir, "unzipped")
                if (obbsToPushToManager.isNotEmpty()) {
                    val manifestFile = File(unzippedDir, "manifest.json")
                    if (manifestFile.exists()) {
                        val root = ApkInstaller2.parseJsonObject(
                            manifestFile.readText(),
                        )
                        // A missing or non-array expansions value yields null, which leads to the
                        // exception below; the catch block then records that exception's message.
                        val expansionsArray = (root.get("expansions") as? JsonArray)?.let {
                            ApkInstaller2.gson.fromJson<List<Map<String, Any?>>>(
                                it,
                                object : TypeToken<List<Map<String, Any?>>>() {}.type,
                            )
                        }

                        if (expansionsArray == null) {
                            throw RuntimeException("Manifest exists but expansions array is null")
                        }
                        for (exp in expansionsArray) {
                            // A missing file key becomes an empty string, which every description
                            // contains, so such an entry matches the first expansion item. Entries
                            // with no matching selected item, and matched ones with no
                            // install_path, are skipped.
                            val filename = exp["file"] as String? ?: ""
                            val matchedItem = obbsToPushToManager.find { sys_item ->
                                sys_item.description.contains(filename, false)
                            }

                            if (matchedItem != null) {
                                val devicePath = exp["install_path"] as String?
                                if (devicePath != null) {
                                    // Any path segment equal to .. under either separator, e.g.
                                    // Android/obb/../x, stops the whole run.
                                    if (devicePath.split('/', '\\').any { it == ".." }) {
                                        val err = "Invalid expansion install path: ${matchedItem.file.name}"
                                        results.add(FileError(ApkInstaller2.defaultLabel.value, err))
                                        throw RuntimeException(err)
                                    }
                                    // Create the target directory first, then push to the full install path
                                    val cleanPath = devicePath.substringBeforeLast('/', "")
                                    if (cleanPath.length > 0) {
                                        val saveDir = "/storage/emulated/0/$cleanPath"
                                        val result = App.adb.shell("mkdir -p ${quoteForShell(saveDir)}", useRoot = true)
                                        if (result == null || result.exitCode != 0) {
                                            Timber.w("mkdir failed: ${result?.output}")
                                        }
                                    }
                                    val pushed = App.adb.push(matchedItem.file, "/storage/emulated/0/$devicePath")
                                    if (!pushed) {
                                        val err = "Failed to push expansion file: ${matchedItem.file.name}"
                                        results.add(FileError(ApkInstaller2.defaultLabel.value, err))
                                        throw RuntimeException(err)
                                    }
                                }
                            }
                        }
                    } else {
                        results.add(FileError(ApkInstaller2.defaultLabel.value, "Manifest not found for expansion paths"))
                        throw RuntimeException("Manifest not found for expansion paths")
                    }
                }

                // With no existing APKs the run still succeeds if expansions were pushed; it fails
                // only when nothing at all was selected to install.
                if (apksToInstall.isEmpty()) {
                    if (obbsToPushToManager.isEmpty()) {
                        results.add(FileError(ApkInstaller2.defaultLabel.value, "No files selected for installation"))
                        throw RuntimeException("No files selected for installation")
                    }
                } else {
                    val success = App.adb.installMultiple(apksToInstall)
                    if (!success) {
                        results.add(FileError(ApkInstaller2.defaultLabel.value, "Installation failed - ADB.installMultiple returned false"))
                        throw RuntimeException("Installation failed - ADB.installMultiple returned false")
                    }
                }
            } catch (e: Exception) {
                Timber.e("Installation failed")
                // Adds a generic entry only when no default-label error was recorded yet, so each
                // failure appears once in results.
                if (results.none { it.fileName == ApkInstaller2.defaultLabel.value }) {
                    results.add(FileError(ApkInstaller2.defaultLabel.value, e.message ?: e.toString()))
                }
                throw e
            }
        } finally {
            // Cleanup errors are logged and swallowed so they never replace an install exception
            // already propagating.
            try {
                ApkInstaller2.deleteRecursively(analysis.tempDir)
            } catch (e: Exception) {
                Timber.e("Cleanup error")
            }
        }
    }
}
