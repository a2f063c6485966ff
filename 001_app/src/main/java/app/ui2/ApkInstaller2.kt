/*
 * Installs Android packages on a connected device through App.adbManager: plain .apk files go
 * straight to installMultiple, while .apks, .apkm and .xapk archives are unzipped into a temp
 * directory, checked against the device SDK, narrowed to the splits that fit the device ABI,
 * density and locale, and then installed together. The Compose state fields are shared with the
 * UI: readApkInfo fills the label, package, version and icon, and buildInstallList also fills the
 * ABI, density and language shown for the device. defaultLabel should be set before any install or
 * read, because it becomes the fallback label and the name on every FileError entry. Each archive
 * path ends by deleting its temp directory and reports problems by appending to the caller's
 * message list instead of throwing.
 */
package app.ui2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.device.CurrentChannel
import app.log.LogHolder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import app.ui2.getAppContext
import dev.talbera.atvtools.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton, so all screens read and write the same state fields; concurrent installs would
 * overwrite each other's label and package values.
 */
object ApkInstaller2 {
    internal val gson = Gson()


    /**
     * appLabel, packageName, versionName and appIcon are always written as a group, either all
     * from the parsed APK or all reset with the label taken from defaultLabel.
     */
    @JvmField internal val appLabel = mutableStateOf("")
    @JvmField val packageName = mutableStateOf<String?>(null)
    @JvmField internal val versionName = mutableStateOf<String?>(null)
    @JvmField internal val appIcon = mutableStateOf<Any?>(null)
    /**
     * These three hold device values for display; buildInstallList replaces the "unknown" and "en"
     * start values with the connected device's data.
     */
    internal val primaryAbi = mutableStateOf("unknown")
    internal val primaryDensity = mutableStateOf("unknown")
    internal val deviceLanguage = mutableStateOf("en")
    /**
     * Usually the picked file's name; readApkInfo strips its last extension to form a fallback
     * label, and it labels each FileError.
     */
    internal val defaultLabel = mutableStateOf("")
    /**
     * Exposed through getMessages as the same list instance, so callers that add to it change what
     * others see.
     */
    internal val messages = ArrayList<FileError>()





    /**
     * Shared text for an expansion whose location is not EXTERNAL_STORAGE or whose path escapes
     * the archive or storage root.
     */
    private const val message="Unsupported expansion install location"

    fun getMessages(): ArrayList<FileError> {
        return messages
    }

    fun getDefaultLabel(): MutableState<String> {
        return defaultLabel
    }

    internal fun parseJsonObject(json: String): JsonObject {
        return gson.fromJson(json, JsonObject::class.java)
    }

    /**
     * JVM deleteOnExit only removes a directory if it is empty at exit, so the install methods
     * still call deleteRecursively themselves.
     */
    fun createTempDir(prefix: String): File {
        val dir = Files.createTempDirectory(prefix).toFile()
        dir.deleteOnExit()
        return dir
    }

    @Throws(IOException::class)
    fun unzipTo(zipFile: File, destDir: File) {
        // Creates destDir when missing; this matters for installApkm and installXapk, which delete
        // the fresh temp directory before unzipping into it.
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        val zip = ZipFile(zipFile)
        val entries = zip.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement() as ZipEntry
            val name = entry.name
            val inputStream: InputStream = zip.getInputStream(entry)
            // Turns Windows-style separators in entry names into '/', so "lib\\x86\\a.so" lands at
            // destDir/lib/x86/a.so and the lastIndexOf('/') below finds the real parent.
            val outPath = Regex("\\\\").replace(destDir.path + "/" + name, "/")
            // Skip entries that would land outside the target folder
            if (!File(outPath).canonicalPath.startsWith(destDir.canonicalPath + File.separator)) {
                inputStream.close()
                continue
            }
            // Creates the parent for each entry. For a directory entry "lib/" the outPath is
            // "dest/lib/", so this creates dest/lib and the isDirectory check below then skips the
            // entry.
            val parentDir = File(outPath.substring(0, outPath.lastIndexOf('/')))
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }
            if (File(outPath).isDirectory) {
                continue
            }
            // Copies 1 KB at a time until read returns -1 at end of entry; an existing file with
            // the same path is overwritten.
            val outputStream: OutputStream = FileOutputStream(outPath)
            val buffer = ByteArray(1024)
            while (true) {
                val read = inputStream.read(buffer)
                if (read <= 0) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            inputStream.close()
            outputStream.close()
        }
    }

    /**
     * Reads label, package, version and icon from an APK without installing it, and resets them to
     * the fallback when the archive cannot be parsed.
     */
    fun readApkInfo(context: Context, file: File) {
        try {
            val packageManager = context.packageManager
            val packageArchiveInfo: PackageInfo? =
                packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_META_DATA)
            val applicationInfo: ApplicationInfo? = packageArchiveInfo?.applicationInfo
            if (applicationInfo != null) {
                // Pointing both source dirs at the archive lets PackageManager load the label and
                // icon resources from the uninstalled file instead of returning defaults.
                applicationInfo.sourceDir = file.absolutePath
                applicationInfo.publicSourceDir = file.absolutePath
                appLabel.value = packageManager.getApplicationLabel(applicationInfo).toString()
                packageName.value = packageArchiveInfo?.packageName
                versionName.value = packageArchiveInfo?.versionName
                appIcon.value = packageManager.getApplicationIcon(applicationInfo)
                return
            }
            // Fallback label drops the last extension: "Game.v2.apk" becomes "Game.v2", and a name
            // without a dot stays unchanged.
            val value = defaultLabel.value
            appLabel.value = value.substringBeforeLast(".", value)
            packageName.value = null
            versionName.value = null
            appIcon.value = null
        } catch (e: Exception) {
            LogHolder.w("ApkInstaller", "Failed to read APK info", e)
            val value = defaultLabel.value
            appLabel.value = value.substringBeforeLast(".", value)
            packageName.value = null
            versionName.value = null
            appIcon.value = null
        }
    }

    /**
     * Runs on the IO dispatcher because every branch unzips files or waits on ADB. The extension
     * test ignores case, so "APP.XAPK" is handled as an XAPK archive.
     */
    suspend fun installFile(context: Context, filePath: String, messages: ArrayList<FileError>): Boolean =
        withContext(Dispatchers.IO) {
            when {
                filePath.endsWith(".apks", ignoreCase = true) -> installApks(filePath, messages)
                filePath.endsWith(".apkm", ignoreCase = true) -> installApkm(filePath, messages)
                filePath.endsWith(".xapk", ignoreCase = true) -> installXapk(filePath, messages)
                else -> {
                    readApkInfo(context, File(filePath))
                    App.adbManager.installMultiple(listOf(File(filePath)))
                }
            }
        }

    /**
     * Set together with packageName when archive metadata names the package, so the value remains
     * available after a later readApkInfo clears packageName.
     */
    @JvmField internal val lastPackageName = mutableStateOf<String?>(null)

    /**
     * Returns true only when installMultiple reports success; every other outcome adds one
     * FileError and returns false.
     */
    suspend fun installApks(filePath: String, messages: ArrayList<FileError>): Boolean {
        val tempDir = createTempDir("temp_apks_install")
        try {
            val apksFile = File(filePath)
            if (!apksFile.exists()) {
                messages.add(FileError(defaultLabel.value, "APKS file not found at path: $filePath"))
                return false
            }

            unzipTo(apksFile, tempDir)

            // Each branch inside let returns from installApks, so the run block is reached only
            // when deviceInfo is null.
            App.adbManager.deviceInfo?.let { device ->
                var readPackageName: String? = null
                // Parse metadata
                val metaFile = File(tempDir, "meta.sai_v2.json")
                if (metaFile.exists()) {
                    val content = metaFile.readText()
                    val json = parseJsonObject(content)
                    readPackageName = json.get("package_name")?.asString
                    if (readPackageName != null) {
                        packageName.value = readPackageName
                        lastPackageName.value = readPackageName
                    }
                    // min_sdk may be a JSON number or a string; asInt handles 21 and "21", and a
                    // value like "21.0" makes asInt throw, after which it is parsed as a double
                    // and truncated to 21.
                    val minSdk = json.get("min_sdk")
                        ?.let { te ->
                            try {
                                te.asInt
                            } catch (e: Exception) {
                                te.asString.toDoubleOrNull()?.toInt()
                            }
                        }

                    if (minSdk != null && device.sdkVersion < minSdk) {
                        messages.add(
                            FileError(
                                defaultLabel.value,
                                "Device SDK version (${device.sdkVersion}) is lower than required minimum ($minSdk)"
                            )
                        )
                        deleteRecursively(tempDir)
                        return false
                    }
                }

                // Use buildSplitMap for APKS files
                val splitMap = buildSplitMap(tempDir, device)
                // Flattens the split map into files and drops empty names, so an empty base or
                // language list adds nothing.
                val installFiles =
                    splitMap.flatMap { entry ->
                        when (val value = entry.value) {
                            is String -> if (value.isNotEmpty()) {
                                listOf(File(tempDir, value))
                            } else {
                                emptyList()
                            }

                            is List<*> ->
                            value.filter { it.toString().isNotEmpty() }.map { File(tempDir, it.toString()) }

                            else -> emptyList()
                        }
                    }


                // buildSplitMap always stores base as a list, so an empty list means no non-config
                // APK matched; then every .apk found anywhere under tempDir, at any depth, is
                // installed instead.
                val filesForInstall =
                    if (installFiles.isEmpty() || (splitMap["base"] as? List<*>)?.isEmpty() == true) {
                        // Fall back to every .apk in the archive when nothing or no base was matched
                        tempDir.walkTopDown()
                            .filter { it.isFile }
                            .filter { it.name.endsWith(".apk") }
                            .toList()
                    } else {
                        installFiles
                    }

                if (filesForInstall.isEmpty()) {
                    messages.add(FileError(defaultLabel.value, "No .apk files found inside the .apks archive"))
                    deleteRecursively(tempDir)
                    return false
                }

                val success = App.adbManager.installMultiple(filesForInstall)
                if (!success) {
                    messages.add(FileError(defaultLabel.value, "APKS installation failed - ADB installMultiple returned false"))
                }
                deleteRecursively(tempDir)
                return success

            } ?: run {
                messages.add(FileError(defaultLabel.value, "Device not connected or device data not loaded."))
                deleteRecursively(tempDir)
                return false
            }
        } catch (e: Exception) {
            LogHolder.e("ApkInstaller", "APKS installation failed", e)
            deleteRecursively(tempDir)
            messages.add(FileError(defaultLabel.value, "APKS installation failed: ${e.message ?: e.toString()}"))
            return false
        }
    }

    /**
     * Builds the selectable split list for the UI, classifying each unzipped file and preselecting
     * one ABI, one density and the matching languages.
     */
    fun buildInstallList(rootDir: File, device: CurrentChannel): List<ApkFileItem> {

        val files = rootDir.walkTopDown().filter { it.isFile }.toList()

        val items = ArrayList<ApkFileItem>()

        val context = App.getAppContext()


        // ABI names are normalized to underscores ("arm64-v8a" to "arm64_v8a") so they compare
        // equal to split_config tokens.
        val supportedAbis = device.supportedAbis.map { it.replace("-", "_") }
        val primaryAbiCode = supportedAbis.firstOrNull()
        val primaryDensityCode = device.supportedDensities.firstOrNull()
        val rawLocale = device.locale
        // Keeps only the language part of the locale, so "pt_BR" and "pt-BR" both give "pt".
        val primaryLocale = rawLocale.substringBefore('_').substringBefore('-')

        deviceLanguage.value = rawLocale
        primaryAbi.value = primaryAbiCode ?: context.getString(R.string.unknown_label)
        primaryDensity.value = primaryDensityCode ?: context.getString(R.string.unknown_label)

        val baseApk =
            files.firstOrNull { it.name == "base.apk" }

        if (baseApk != null) {
            readApkInfo(context, baseApk)
        } else {
            val value = defaultLabel.value
            appLabel.value = value.substringBeforeLast(".", value)
            packageName.value = null
            versionName.value = null
            appIcon.value = null
        }

        // Categories are the first sort key. Other splits use 5 and languages use 6, so other
        // splits are listed before languages.
        val requiredCategory = 0
        val coreCategory = 1
        val abiCategory = 2
        val densityCategory = 3
        val languageCategory = 6
        val otherSplitCategory = 5





        for (file in files) {
            val name = file.name
            val title: String
            val isRequired: Boolean
            val isSelected: Boolean
            val category: Int
            when {
                name == "base.apk" -> {
                    title = context.getString(R.string.base_title)
                    category = requiredCategory
                    isRequired = true
                    isSelected = true
                }

                // Any file without "split_config." is treated as a required feature split,
                // including non-APK files found in the archive.
                !name.contains("split_config.") -> {
                    title = "${context.getString(R.string.feature_split_title)}: ${name.removeSuffix(".apk")}"
                    isRequired = true
                    isSelected = true
                    category = coreCategory
                }

                else -> {
                    // The token is the text between "split_config." and ".apk", so
                    // "split_config.arm64_v8a.apk" gives "arm64_v8a".
                    val token = name
                        .substringAfter("split_config.", name)
                        .substringBefore(".apk")
                        .replace("-", "_")

                    when {
                        supportedAbis.any { token == it } -> {
                            title = "${context.getString(R.string.custom_abi_title)}: $token"
                            isRequired = false
                            isSelected = false
                            category = abiCategory
                        }

                        token.endsWith("dpi") -> {
                            title = "${context.getString(R.string.custom_density_title)}: $token"
                            isRequired = false
                            isSelected = false
                            category = densityCategory
                        }

                        // A two-letter token such as "de", or five characters with '_' at index 2
                        // such as "pt_BR", counts as a language; it is preselected when it equals
                        // the full locale, its language part, or "en".
                        token.length == 2 || (token.length == 5 && token[2] == '_') -> {
                            title = "${context.getString(R.string.custom_language_title)}: $token"
                            isSelected = token == rawLocale || token == primaryLocale || token == "en"
                            category = languageCategory
                            isRequired = false
                        }

                        // Tokens with a dot, or with no arm, x86 or riscv marker, are other
                        // splits; tokens that name an ABI the device does not support fall through
                        // to the ABI category unselected.
                        token.contains(".") || !token.contains("arm") && !token.contains("x86") && !token.contains("riscv") -> {
                            title = "${context.getString(R.string.other_split_title)}: $token"
                            category = otherSplitCategory
                            isRequired = false
                            isSelected = false
                        }

                        else -> {
                            title = "${context.getString(R.string.custom_abi_title)}: $token"
                            isRequired = false
                            isSelected = false
                            category = abiCategory
                        }
                    }
                }
            }
            items.add(ApkFileItem(file, title, isRequired, isSelected, category))
        }

        val abiItems = items.filter { it.category == abiCategory }
        // Walks the device ABIs in preference order and selects only the first one with a matching
        // split; with [arm64_v8a, armeabi_v7a] and only an armeabi_v7a split, that split is
        // chosen.
        for (abi in supportedAbis) {
            val selectedAbiItem = abiItems.firstOrNull { it.title.endsWith(": $abi") }
            if (selectedAbiItem != null) {
                val idx = items.indexOf(selectedAbiItem)
                if (idx != -1) {
                    items[idx] = selectedAbiItem.copy(isSelected = true)
                    break
                }
            }
        }

        // Selection for Density (Category 3) - Prefer specified, fallback to nodpi, anydpi
        val densityItems = items.filter { it.category == densityCategory }
        var selectedItem: ApkFileItem? = null

        if (primaryDensityCode != null) {
            selectedItem = densityItems.firstOrNull { it.title.endsWith(": $primaryDensityCode") }
        }
        if (selectedItem == null) selectedItem = densityItems.firstOrNull { it.title.contains("nodpi") }
        if (selectedItem == null) selectedItem = densityItems.firstOrNull { it.title.contains("anydpi") }
        if (selectedItem == null) selectedItem = densityItems.firstOrNull()

        selectedItem?.let { val idx = items.indexOf(it); if (idx != -1) items[idx] = it.copy(isSelected = true) }


        // Sorts by category, then selected items first because false sorts before true, then by
        // title and file name.
        return items.sortedWith(
            compareBy(
                { it.category },
                { !it.isSelected },
                { it.title },
                { it.file.name }
            )
        )
    }

    /**
     * Picks splits by file name from the top level of tempDir only. The language and base keys
     * start as empty lists so they always exist, and they come first in the map's order.
     */
    fun buildSplitMap(tempDir: File, device: CurrentChannel): LinkedHashMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        map["language"] = emptyList<String>()
        map["base"] = emptyList<String>()


        tempDir.listFiles()?.forEach { file ->
            val name = file.name
            // ABI
            if (name.contains("split_config.${device.abi.replace("-", "_")}")) map["abi"] = name
            // Drawable
            device.supportedDensities.forEach { dpi ->
                if (name.contains("split_config.$dpi.apk")) map["drawable"] = name
            }
            // Language
            if (name.contains("split_config." + device.locale.substringBefore('_').substringBefore('-') + ".apk") || name == "split_config.en.apk") {
                map["language"] = (map["language"] as List<*>) + name
            }
            // Base
            if (name.contains(".apk") && !name.contains("split_config.")) {
                map["base"] = (map["base"] as List<*>) + name
            }
        }
        // Fallback
        if (map["abi"] == null) {
            for (abi in device.supportedAbis) {
                if (File(tempDir, "split_config.${abi.replace("-", "_")}.apk").exists()) {
                    map["abi"] = "split_config.${abi.replace("-", "_")}.apk"
                    break
                }
            }
        }
        // Tries densities from highest to lowest and returns at the first file that exists, so
        // xxxhdpi beats hdpi when both exist.
        if (map["drawable"] == null) arrayOf("xxxhdpi", "xxhdpi", "xhdpi", "hdpi", "tvdpi","mdpi", "ldpi", "nodpi").forEach { dpi ->
            if (File(tempDir, "split_config.$dpi.apk").exists()) {
                map["drawable"] = "split_config.$dpi.apk"
                return map
            }
        }

        return map
    }

    /**
     * Builds the same map shape as buildSplitMap from XAPK manifest entries, each read as a map
     * with "id" and "file" keys. An entry without one of these keys makes a !! throw, and
     * installXapk's catch reports it.
     */
    private fun buildSplitMapFromManifest(
        device: CurrentChannel,
        splitApks: List<Map<String, String>>
    ): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()

        // ABI
        val abiApks = splitApks.filter { it["id"]?.contains("config.${device.abi.replace("-", "_")}") == true }

        // Language
        val languageApks = splitApks.filter {
            it["id"]?.contains("config.${device.locale.substringBefore('_').substringBefore('-')}") == true || it["id"] == "config.en"
        }

        // Drawable
        for (apk in splitApks) {
            for (dpi in device.supportedDensities) {
                if (apk["id"]?.contains("config.$dpi") == true) {
                    map["drawable"] = apk["file"] as String
                }
            }
        }

        abiApks.firstOrNull()?.let { map["abi"] = it["file"]!! }

        map["language"] = languageApks.map { it["file"]!! }

        // Base is the "base" entry plus every id without "config.", which includes feature splits.
        map["base"] = splitApks.filter { it["id"] == "base" || !it["id"]!!.contains("config.") }
            .map { it["file"]!! }

        return map
    }

    /**
     * Fallback ABI choice that matches the ABI key anywhere in the id and keeps the first entry
     * for the first device ABI that has one.
     */
    private fun addAbiSplit(
        splitMap: Map<String, Any>,
        splitApks: List<Map<String, String>>,
        supportedAbis: List<String>
    ): Map<String, Any> {
        val updatedMap = splitMap.toMutableMap()
        for (abi in supportedAbis) {
            val abiKey = abi.replace("-", "_")
            val matches = splitApks.filter { it["id"]?.contains(abiKey) == true }
            if (matches.isNotEmpty()) {
                updatedMap["abi"] = matches.first()["file"]!!
                break
            }
        }
        return updatedMap
    }

    private fun addDrawableSplit(
        splitMap: Map<String, Any>,
        splitApks: List<Map<String, String>>
    ): Map<String, Any> {
        val updatedMap = splitMap.toMutableMap()
        // Highest density first is needed because matching is by substring: "hdpi" is contained in
        // "xxhdpi", so checking hdpi earlier would pick the wrong split.
        arrayOf("xxxhdpi", "xxhdpi", "xhdpi", "hdpi", "tvdpi", "mdpi", "ldpi", "nodpi").forEach { dpi ->
            splitApks.filter { it["id"]?.contains(dpi) == true }.takeIf { it.isNotEmpty() }?.let {
                updatedMap["drawable"] = it.first()["file"]!!
                return updatedMap
            }
        }
        return updatedMap
    }

    /**
     * Install flow for APKM archives; package name and min SDK are read from info.json, and
     * info.json must be present.
     */
    suspend fun installApkm(filePath: String, messages: ArrayList<FileError>): Boolean {
        val tempDir = createTempDir("temp_apk_install")
        // Deletes the new empty temp directory; unzipTo creates it again before extracting.
        deleteRecursively(tempDir)
        try {
            val apkmFile = File(filePath)
            if (!apkmFile.exists()) {
                messages.add(FileError(defaultLabel.value, "APKM file not found at path: $filePath"))
                return false
            }

            unzipTo(apkmFile, tempDir)

            val infoFile = File(tempDir, "info.json")
            if (!infoFile.exists()) {
                messages.add(FileError(defaultLabel.value, "APKM info.json not found"))
                return false
            }
            val json = parseJsonObject(infoFile.readText())
            val readPackageName = json.get("pname")?.asString
            if (readPackageName != null) {
                packageName.value = readPackageName
                lastPackageName.value = readPackageName
            }

            val device = App.adbManager.deviceInfo
            if (device == null) {
                messages.add(FileError(defaultLabel.value, "Device not connected or device data not loaded."))
                deleteRecursively(tempDir)
                return false
            }

            // min_api is read as a string and must parse as a whole number; a value like "21.0"
            // yields null and the SDK check is skipped.
            val minSdkInt: Int? =
                json.get("min_api")?.asString?.toIntOrNull()
            if (minSdkInt != null && device.sdkVersion < minSdkInt) {
                messages.add(
                    FileError(
                        defaultLabel.value,
                        "Device SDK version (${device.sdkVersion}) is lower than required minimum ($minSdkInt)"
                    )
                )
                return false
            }

            val splitMap = buildSplitMap(tempDir, device)
            // Unlike the APKS flow, empty names are not filtered here, so an empty entry becomes
            // the temp directory itself.
            val installFiles = splitMap.flatMap { entry ->
                when (val v = entry.value) {
                    is String -> listOf(File(tempDir, v))
                    is List<*> -> v.map { File(tempDir, it.toString()) }
                    else -> emptyList()
                }
            }

            val success = App.adbManager.installMultiple(installFiles)
            if (!success) {
                messages.add(FileError(defaultLabel.value, "APKM installation failed - ADB install command returned false"))
            }
            deleteRecursively(tempDir)
            return success

        } catch (e: Exception) {
            e.printStackTrace()
            deleteRecursively(tempDir)
            messages.add(FileError(defaultLabel.value, "APKM installation failed: ${e.message ?: e.toString()}"))
        }
        return false
    }

    /**
     * Install flow for XAPK archives. Without manifest.json it falls back to name-based split
     * selection; with it, it checks min SDK, pushes expansion files, then installs the splits
     * listed in the manifest.
     */
    suspend fun installXapk(xapkZipPath: String, messages: ArrayList<FileError>): Boolean {
        val tempDir = createTempDir("temp_apk_install")
        deleteRecursively(tempDir)
        try {
            val xapkFile = File(xapkZipPath)
            if (!xapkFile.exists()) {
                messages.add(FileError(defaultLabel.value, "XAPK file not found at path: $xapkZipPath"))
                return false
            }

            unzipTo(xapkFile, tempDir)

            val manifestFile = File(tempDir, "manifest.json")
            val device = App.adbManager.deviceInfo
            if (device == null) {
                messages.add(FileError(defaultLabel.value, "Device not connected or device data not loaded."))
                deleteRecursively(tempDir)
                return false
            }

            if (!manifestFile.exists()) {
                val splitMap = buildSplitMap(tempDir, device)
                val installFiles = splitMap.flatMap { entry ->
                    when (val value = entry.value) {
                        is String -> if (value.isNotEmpty()) {
                            listOf(File(tempDir, value))
                        } else {
                            emptyList()
                        }
                        is List<*> ->
                        value.filter { it.toString().isNotEmpty() }.map { File(tempDir, it.toString()) }
                        else -> emptyList()
                    }
                }

                // The fallback installs only when at least one file was found and the base list,
                // if present, is not empty.
                if (installFiles.isNotEmpty()) {
                    val baseFiles = splitMap["base"] as? List<*>
                    if (baseFiles == null || baseFiles.isNotEmpty()) {
                        val success = App.adbManager.installMultiple(installFiles)
                        deleteRecursively(tempDir)
                        return success
                    }
                }

                messages.add(FileError(defaultLabel.value, "XAPK manifest.json not found and no valid .apk files found in archive."))
                deleteRecursively(tempDir)
                return false
            }

            val json = parseJsonObject(manifestFile.readText())



            // split_apks must be a JSON array; any other type, or a missing key, gives an empty
            // list.
            val splitMemberObject = json.get("split_apks")
            val splitApks = if (splitMemberObject != null) {
                if (splitMemberObject is JsonArray) {
                    gson.fromJson<List<Map<String, String>>>(splitMemberObject, object : TypeToken<List<Map<String, String>>>() {}.type)
                } else {
                    null
                } ?: emptyList()
            } else {
                emptyList()
            }

            val minSdkVersionStr = json.get("min_sdk_version")?.asString
            val minSdkInt = minSdkVersionStr?.toIntOrNull()
            if (minSdkInt != null && device.sdkVersion < minSdkInt) {
                messages.add(FileError(defaultLabel.value, "Device SDK version (${device.sdkVersion}) is lower than required minimum ($minSdkInt)"))
                return false
            }

            val elem = json.get("expansions")
            val expansions = if (elem != null && elem is JsonArray) {
                gson.fromJson<List<Map<String, String>>>(
                    elem,
                    object : TypeToken<List<Map<String, String>>>() {}.type
                )
            } else {
                null
            }

            // Each expansion must target EXTERNAL_STORAGE, stay inside tempDir and have no ".."
            // segment in install_path; the first that fails stops the install before any APK is
            // installed.
            if (expansions != null && expansions.isNotEmpty()) {
                for (expansion in expansions) {
                    val installLocation = expansion["install_location"]
                    val fileName = expansion["file"]
                    val installPath = expansion["install_path"]
                    if (installLocation == "EXTERNAL_STORAGE" && fileName != null) {
                        val file = File(tempDir, fileName)
                        if (!isInside(tempDir, file) ||
                            (installPath != null && installPath.split('/').any { it == ".." })
                        ) {
                            messages.add(FileError(defaultLabel.value, message))
                            return false
                        }
                        if (installPath != null) {
                            // Creates the parent directory of the target:
                            // "Android/obb/com.x/main.obb" gives
                            // /storage/emulated/0/Android/obb/com.x, and a path without '/' is
                            // used whole as the directory.
                            val mkdirTarget = "/storage/emulated/0/" + installPath.substringBeforeLast("/", installPath)
                            // Quote the path so manifest values cannot inject shell syntax
                            val mkdir = "mkdir -p '" + mkdirTarget.replace("'", "'\\''") + "'"
                            App.adbManager.executeShellCommand(mkdir, true)
                            val success = App.adbManager.pushFile(file, "/storage/emulated/0/$installPath")
                            if (!success) {
                                messages.add(
                                    FileError(defaultLabel.value, "Failed to push expansion file: ${expansion["file"]}")
                                )
                                return false
                            }
                        }
                    } else {
                        messages.add(FileError(defaultLabel.value, message))
                        return false
                    }
                }
            }

            // Manifest matching comes first; ABI and density are filled from broader id matching
            // only when the first pass found none.
            var splitMap = buildSplitMapFromManifest(device, splitApks)
            if (splitMap["abi"] == null) {
                splitMap = addAbiSplit(splitMap, splitApks, device.supportedAbis)
            }
            val finalMap = if (splitMap["drawable"] == null) {
                addDrawableSplit(splitMap, splitApks)
            } else {
                splitMap
            }

            val installFiles = finalMap.flatMap { entry ->
                when (val value = entry.value) {
                    is String -> listOf(File(tempDir, value))
                    is List<*> -> value.map { File(tempDir, it.toString()) }
                    else -> emptyList()
                }
            }

            // Rejects the whole install if any manifest file name resolves outside tempDir, for
            // example "../x.apk".
            if (installFiles.any { !isInside(tempDir, it) }) {
                messages.add(FileError(defaultLabel.value, "XAPK manifest references files outside the archive"))
                deleteRecursively(tempDir)
                return false
            }

            val success = App.adbManager.installMultiple(installFiles)
            deleteRecursively(tempDir)
            return success
        } catch (e: Exception) {
            e.printStackTrace()
            deleteRecursively(tempDir)
            // Keeps the text after the first ": ", so "Failure: INSTALL_FAILED_OLDER_SDK" is
            // reported as "INSTALL_FAILED_OLDER_SDK".
            val errorMessage = e.message?.let { it.substringAfter(": ", it) } ?: e.toString()
            messages.add(FileError(defaultLabel.value, errorMessage))
        }
        return false
    }

    /**
     * The appended separator stops a sibling such as "/tmp/abcd" from counting as inside
     * "/tmp/abc"; base itself is not inside.
     */
    private fun isInside(base: File, child: File): Boolean =
        child.canonicalPath.startsWith(base.canonicalPath + File.separator)

    /**
     * Removes the contents with Kotlin's deleteRecursively and then the directory itself.
     */
    internal fun deleteRecursively(file: File) {
        file.listFiles()?.forEach { it.deleteRecursively() }
        file.delete()
    }

}
