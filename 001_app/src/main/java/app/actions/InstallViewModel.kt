/*
 * Holds the Compose state for an installer screen that sends APK, XAPK, APKS and APKM files, or
 * the phone's own apps, to a connected TV. In the batch path, addUris, addFolder and phoneApps
 * fill items, and analyzeItem unpacks a bundle into splits that toggleSplit edits. installAll then
 * runs localapp entries through RemoteInstallLambda and hands the rest to UriCopier, turning
 * downloadCounter changes and installLock log lines into per-item statuses. In the single-file
 * path, installFromUri chooses copyAndInstall or uploadBundle by sourceType, and installApk
 * analyses a file and installs it. Much of the state lives in ApkInstaller2's shared fields, which
 * syncState mirrors into this view model.
 */
package app.actions

import dev.talbera.atvtools.utils.plainFileName
import adb.ConflictResolution
import adb.StreamTransfer
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.ApkFileItem
import app.ui2.ApkInstaller2
import app.ui2.ApksAnalysisResult
import app.ui2.ExpansionInstallLambda
import app.ui2.FileError
import app.ui2.PendingItem
import app.ui2.XapkAnalyzer2
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class InstallViewModel : ViewModel() {
    // Install execution state
    val installLock = androidx.compose.runtime.mutableStateListOf<String>()
    /**
     * Set by installAll; isJobActive reports whether it is still running.
     */
    var installJob: Job? = null
    var connection: ConflictResolution? = null
    var readySignal: CompletableDeferred<Unit> = CompletableDeferred()

    // UI state flags
    val isBusy = mutableStateOf(false)
    /**
     * Set to true by copyAndInstall once it starts copying the picked file.
     */
    val isSelectingFile = mutableStateOf(false)
    /**
     * True only while uploadBundle is pushing a file; its finally block clears it.
     */
    val isDownloading = mutableStateOf(false)
    
    // File & metadata labels
    val fileName = mutableStateOf("")
    /**
     * installFromUri branches on this: LOCAL and INSTALL copy and install, CLOUD uploads, and any
     * other value returns false.
     */
    val sourceType = mutableStateOf(InstallStatus.UNKNOWN)
    val statusText = mutableStateOf("")
    val progressText = mutableStateOf("")
    val appLabel = mutableStateOf("")
    val packageName = mutableStateOf<String?>(null)
    val versionName = mutableStateOf<String?>(null)
    val appIcon = mutableStateOf<Drawable?>(null)
    
    /**
     * syncState overwrites these three with ApkInstaller2's primaryAbi, primaryDensity and
     * deviceLanguage, in that order.
     */
    val deviceModel = mutableStateOf("unknown")
    val androidVersion = mutableStateOf("unknown")
    val locale = mutableStateOf("en")

    /**
     * installAll watches this through snapshotFlow, and every new value is passed to mark as the
     * 1-based position in the pending list.
     */
    val downloadCounter = mutableIntStateOf(0)
    val uploadCounter = mutableIntStateOf(0)
    
    val installedPath = mutableStateOf("")
    val isUninstalling = mutableStateOf(false)
    val isUpgrade = mutableStateOf(false)
    val isSmartMode = mutableStateOf(false)
    val isReady = mutableStateOf(false)

    val errorDetail = mutableStateOf("")
    val pendingUri = mutableStateOf<Uri?>(null)
    val pendingItems = mutableStateOf(PendingItem())

    val selectedName = mutableStateOf("")

    /** The picked files, each with its install status, and the analysed bundle whose splits are being chosen. */
    val items = androidx.compose.runtime.mutableStateListOf<InstallItem>()
    /**
     * Set by analyzeItem; installAll deletes its tempDir and clears it once the batch ends.
     */
    val analysis = mutableStateOf<ApksAnalysisResult?>(null)

    /**
     * Also empties the shared ApkInstaller2.messages, which the single-file install methods append
     * their errors to.
     */
    fun reset() {
        items.clear(); analysis.value = null; installLock.clear()
        isBusy.value = false; statusText.value = ""; errorDetail.value = ""
        ApkInstaller2.messages.clear()
    }

    /** Adds picked APK/XAPK/APKS/APKM files; a folder's files are added as its own entries. */
    fun addUris(uris: List<Uri>) {
        // Each name is resolved once, up front. That name later drives the extension checks in
        // analyzeItem and the "name: " prefix match in mark.
        uris.forEach { uri -> items.add(InstallItem(uri, displayName(uri))) }
    }

    fun addFolder(tree: Uri) {
        val context = App.context
        // Only the tree root's direct children are queried, so files inside subfolders are never
        // added.
        val docs = android.provider.DocumentsContract.buildChildDocumentsUriUsingTree(tree, android.provider.DocumentsContract.getTreeDocumentId(tree))
        context.contentResolver.query(docs, arrayOf("document_id", "_display_name"), null, null, null)?.use {
            while (it.moveToNext()) {
                val name = it.getString(1)
                // The check ignores case. A name with no dot is compared whole, so "README"
                // becomes "readme" and is skipped.
                if (name.substringAfterLast('.').lowercase() in listOf("apk", "xapk", "apks", "apkm")) {
                    // The child is addressed as a document under the tree, so contentResolver can
                    // open it like a directly picked file.
                    items.add(InstallItem(android.provider.DocumentsContract.buildDocumentUriUsingTree(tree, it.getString(0)), name))
                }
            }
        }
    }

    /** Unpacks a bundle and lists its splits (by ABI, density and language) for choosing; null for a plain APK. */
    fun analyzeItem(index: Int) {
        val item = items[index]
        // Plain APKs and unknown extensions return here, leaving analysis unchanged.
        if (!item.name.substringAfterLast('.').lowercase().let { it == "xapk" || it == "apks" || it == "apkm" }) return
        viewModelScope.launch {
            isBusy.value = true
            // The cache copy has a UUID name and is renamed to the item's real name, because
            // analyze chooses its branch by extension and unpack labels by file.name. For example,
            // "<uuid>.apkm" becomes "Game.apkm".
            val file = withContext(Dispatchers.IO) { File(copyToCache(item.uri).let { f -> File(f.parentFile, item.name).also { f.renameTo(it) } }.path) }
            analysis.value = analyze(file)
            // Only the renamed copy is removed here; an APKS/APKM unpack directory stays in
            // analysis.tempDir until installAll deletes it.
            file.delete()
            // When analysis returned null, the item's splits become null, so toggleSplit ignores
            // it.
            items[index] = item.copy(splits = analysis.value?.allFiles)
            isBusy.value = false
        }
    }

    fun toggleSplit(index: Int, split: ApkFileItem) {
        // Items with no split list, such as plain APKs or unanalysed bundles, do nothing.
        val list = items[index].splits ?: return
        if (split.isRequired) return
        // The element is replaced with a copy rather than changed in place, so the snapshot state
        // list records the change. Splits are matched by equality.
        items[index] = items[index].copy(splits = list.map { if (it == split) it.copy(isSelected = !it.isSelected) else it })
    }

    /**
     * Installs every PENDING item through UriCopier (copies all, then installs them in turn): the item it is on shows
     * PROCESSING, those before it SUCCESS, or FAILED with the message UriCopier logged for them.
     */
    fun installAll() {
        // Items are split by URI scheme: localapp entries run first and one at a time, and
        // everything else goes to UriCopier as one batch.
        val pending = items.filter { it.status == InstallItem.PENDING && it.uri.scheme != "localapp" }
        val local = items.filter { it.status == InstallItem.PENDING && it.uri.scheme == "localapp" }
        installJob = viewModelScope.launch {
            isBusy.value = true
            installLock.clear()
            // The phone's own apps (localapp://<package>): their base and split APKs go to the TV as they are.
            for (item in local) {
                setStatus(item, InstallItem.PROCESSING, "")
                val errors = ArrayList<FileError>()
                // Errors for the app are collected in the list. joinToString uses its default ", "
                // separator to join them into the item's message.
                val ok = withContext(Dispatchers.IO) { app.ui2.RemoteInstallLambda(App.context, item.uri.host ?: "", errors)(this) }
                setStatus(item, if (ok) InstallItem.SUCCESS else InstallItem.FAILED, errors.joinToString { it.errorMessage })
            }
            // If only localapp items were pending, the job ends here without starting UriCopier.
            if (pending.isEmpty()) { isBusy.value = false; return@launch }
            // A child coroutine that re-marks the pending items each time the counter changes
            // while the copy runs.
            val watcher = launch { androidx.compose.runtime.snapshotFlow { downloadCounter.intValue }.collect { mark(pending, it) } }
            try {
                // UriCopier is handed this view model, the same object whose downloadCounter the
                // watcher observes.
                withContext(Dispatchers.IO) { UriCopier(pending.map { it.uri }, this@InstallViewModel).copyUris() }
            } finally {
                watcher.cancel()
                // This runs on success, failure or cancellation. Passing size + 1 leaves no item
                // PROCESSING: with 3 pending the counter is 4, every j up to 2 is below 3, and
                // each item becomes SUCCESS or FAILED.
                mark(pending, pending.size + 1)
                // Removes the APKS/APKM unpack directory from the last analyzeItem call, if there
                // was one.
                analysis.value?.tempDir?.deleteRecursively()
                analysis.value = null
                isBusy.value = false
            }
        }
    }

    private fun setStatus(item: InstallItem, status: Int, message: String) {
        // Items are found by URI, so when the same URI was added twice only the first entry is
        // updated.
        val i = items.indexOfFirst { it.uri == item.uri }
        if (i >= 0) items[i] = items[i].copy(status = status, message = message)
    }

    /** The phone's installed apps (not system ones) as localapp://<package> entries, by label. */
    fun phoneApps(): List<InstallItem> {
        val pm = App.context.packageManager
        // Apps with FLAG_SYSTEM set are left out; a system app that has been updated keeps that
        // flag.
        return pm.getInstalledApplications(0).filter { it.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM == 0 }
            .map { InstallItem(Uri.parse("localapp://" + it.packageName), pm.getApplicationLabel(it).toString()) }
            .sortedBy { it.name.lowercase() }
    }

    /** UriCopier is on the counter-th file (1-based): earlier ones are done, FAILED when it logged them. */
    private fun mark(pending: List<InstallItem>, counter: Int) {
        pending.forEachIndexed { j, item ->
            val i = items.indexOfFirst { it.uri == item.uri }
            // Items after the current one are left as they are. For example, with counter 2, j 0
            // is settled, j 1 becomes PROCESSING and j 2 is untouched.
            if (i < 0 || j > counter - 1) return@forEachIndexed
            // A log line "<name>: <message>" marks that file as failed; the first match is used
            // and the text after ": " becomes the item's message.
            val log = installLock.firstOrNull { it.startsWith(item.name + ": ") }
            items[i] = items[i].copy(
                status = if (j == counter - 1) InstallItem.PROCESSING else if (log != null) InstallItem.FAILED else InstallItem.SUCCESS,
                message = log?.substringAfter(": ") ?: "")
        }
    }

    private suspend fun analyze(file: File): ApksAnalysisResult? = withContext(Dispatchers.IO) {
        // The split choice needs the TV's ABIs, densities and locale, read when the facade connects.
        if (App.adbManager.deviceInfo == null) App.adbManager.connectAddress(App.adbManager.address)
        // Only apks and apkm go to unpack; xapk and any other extension go to XapkAnalyzer2.
        when (file.name.substringAfterLast('.').lowercase()) {
            "apks", "apkm" -> unpack(file)
            else -> XapkAnalyzer2(file, ApkInstaller2.messages).analyze()
        }
    }

    /**
     * The renamed cache copy is deleted in the finally block, whether analysis returns or throws.
     */
    private suspend fun analyzeUri(uri: Uri): ApksAnalysisResult? =
        copyToCache(uri).let { f -> File(f.parentFile, displayName(uri)).also { f.renameTo(it) } }.let { file ->
            try { analyze(file) } finally { file.delete() }
        }

    /** An APKS/APKM bundle: unpacked and its splits listed for the connected TV. */
    private fun unpack(file: File): ApksAnalysisResult? {
        // syncState later copies this label into fileName.
        ApkInstaller2.defaultLabel.value = file.name
        // Without device info, null is returned and an error is recorded, so nothing is unpacked.
        val device = App.adbManager.deviceInfo ?: return null.also {
            ApkInstaller2.messages.add(FileError(file.name, "Device not connected or device data not loaded"))
        }
        val dir = ApkInstaller2.createTempDir("temp_apks_analysis")
        ApkInstaller2.unzipTo(file, dir)
        // buildInstallList receives the unpacked directory and the device info, and the directory
        // is kept in the result so it can be deleted later.
        return ApksAnalysisResult(dir, ApkInstaller2.buildInstallList(dir, device))
    }

    private fun displayName(uri: Uri): String =
        plainFileName(App.context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file") ?: "file"

    private fun copyToCache(uri: Uri): File {
        val dir = File(App.context.cacheDir, "atvtools").apply { mkdirs() }
        // The extension is taken from the display name; a name without a dot gives the whole name
        // as the extension.
        val file = File(dir, UUID.randomUUID().toString() + "." + displayName(uri).substringAfterLast("."))
        // A null stream from the provider throws NullPointerException here.
        App.context.contentResolver.openInputStream(uri)!!.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }

    /**
     * installApk switches to the main dispatcher before calling this, while the read*Info methods
     * call it on their caller's context after the IO work returns.
     */
    fun syncState() {
        fileName.value = ApkInstaller2.defaultLabel.value
        appLabel.value = ApkInstaller2.appLabel.value
        packageName.value = ApkInstaller2.packageName.value
        versionName.value = ApkInstaller2.versionName.value
        appIcon.value = ApkInstaller2.appIcon.value as Drawable?
        deviceModel.value = ApkInstaller2.primaryAbi.value
        androidVersion.value = ApkInstaller2.primaryDensity.value
        locale.value = ApkInstaller2.deviceLanguage.value
    }

    /**
     * Uses 1024-based units and the default locale's number format. For example, 5,242,880 bytes
     * is "5.0 MB", and 1,536 bytes is "2 KB" because %.0f rounds 1.5 up.
     */
    fun formatSize(bytes: Long): String {
        val kb = bytes / 1024.0
        val mb = kb / 1024.0
        val gb = mb / 1024.0
        return when {
            gb >= 1 -> "%.1f GB".format(gb)
            mb >= 1 -> "%.1f MB".format(mb)
            kb >= 1 -> "%.0f KB".format(kb)
            else -> "$bytes B"
        }
    }

    /**
     * This and the two methods below are identical: the bundle kind is chosen by extension inside
     * analyze, not by which method is called.
     */
    suspend fun readApksInfo(uri: Uri): ApksAnalysisResult? {
        val result = withContext(Dispatchers.IO) { analyzeUri(uri) }
        syncState()
        return result
    }

    suspend fun readXapkInfo(uri: Uri): ApksAnalysisResult? {
        val result = withContext(Dispatchers.IO) { analyzeUri(uri) }
        syncState()
        return result
    }

    suspend fun readApkmInfo(uri: Uri): ApksAnalysisResult? {
        val result = withContext(Dispatchers.IO) { analyzeUri(uri) }
        syncState()
        return result
    }

    suspend fun installApk(file: File, fileName: String): Boolean {
        return try {
            when {
                fileName.endsWith(".xapk", ignoreCase = true) ||
                fileName.endsWith(".apks", ignoreCase = true) ||
                fileName.endsWith(".apkm", ignoreCase = true) -> {
                    val result = when {
                        // APKS and APKM go through analyze, which connects first when device info
                        // is missing. XAPK calls XapkAnalyzer2 directly and skips that check.
                        fileName.endsWith(".apks", ignoreCase = true) -> analyze(file)
                        fileName.endsWith(".xapk", ignoreCase = true) -> withContext(Dispatchers.IO) { XapkAnalyzer2(file, ApkInstaller2.messages).analyze() }
                        fileName.endsWith(".apkm", ignoreCase = true) -> analyze(file)
                        else -> null
                    }
                    if (result == null) {
                        // This returns false from inside the try block, so no message is added
                        // beyond whatever the analyzer recorded.
                        return false
                    }
                    ApkInstaller2.defaultLabel.value = fileName
                    withContext(Dispatchers.Main) { syncState() }
                    // Splits chosen earlier for a batch item with the same name take precedence
                    // over the full list from this analysis.
                    val allFileNames = items.firstOrNull { it.name == fileName }?.splits ?: result.allFiles
                    withContext(Dispatchers.IO) { ExpansionInstallLambda(ApkInstaller2.messages, allFileNames, result)(this) }
                    ApkInstaller2.lastPackageName.value = ApkInstaller2.packageName.value
                    true
                }
                else -> {
                    ApkInstaller2.defaultLabel.value = fileName
                    val context = App.context
                    val pm = context.packageManager
                    val packageInfo = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_META_DATA)
                    if (packageInfo != null) {
                        val appInfo = packageInfo.applicationInfo
                        if (appInfo != null) {
                            // PackageManager only loads the label and icon of an uninstalled
                            // archive when both source paths point at the file.
                            appInfo.sourceDir = file.absolutePath
                            appInfo.publicSourceDir = file.absolutePath
                            ApkInstaller2.appLabel.value = pm.getApplicationLabel(appInfo).toString()
                            ApkInstaller2.packageName.value = packageInfo.packageName
                            ApkInstaller2.versionName.value = packageInfo.versionName
                            ApkInstaller2.appIcon.value = pm.getApplicationIcon(appInfo)
                            withContext(Dispatchers.Main) { syncState() }
                        }
                    }
                    // Runs whether or not the archive could be parsed; lastPackageName is updated
                    // only when a package name was read.
                    val installed = App.shellExecutor.install(file)
                    if (installed && packageInfo?.packageName != null) {
                        ApkInstaller2.lastPackageName.value = packageInfo.packageName
                    }
                    installed
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            ApkInstaller2.messages.add(FileError(fileName, e.message ?: "Install Error"))
            false
        }
    }

    suspend fun uploadBundle(uri: Uri): Boolean {
        val context = App.context
        val file = copyToCache(uri)
        // The upload name comes from fileName.value, which copyAndInstall or syncState set
        // earlier, rather than from this URI.
        val bundle = File(file.parentFile, fileName.value)
        file.renameTo(bundle)
        isDownloading.value = true
        return try {
            // The file is pushed to the device's Download folder, and the local copy is deleted
            // once the push returns.
            App.shell.pushFileToDevice(bundle, "/sdcard/Download/" + bundle.name).also { bundle.delete() }
        } catch (e: Exception) {
            Timber.e(e)
            ApkInstaller2.messages.add(FileError(bundle.name, e.message ?: "Upload Error"))
            false
        } finally {
            isDownloading.value = false
        }
    }

    suspend fun copyAndInstall(uri: Uri?): Boolean {
        if (uri != null) {
            val context = App.context
            // The display name is read into fileName.value before copying, because the branch
            // below chooses the installer by that name's extension.
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                val idx = it.getColumnIndex("_display_name")
                it.moveToFirst()
                fileName.value = it.getString(idx)
            }
            // A URI with a null path falls through to the "No file selected" message below.
            if (uri.path != null) {
                isSelectingFile.value = true
                statusText.value = context.getString(R.string.copying_file)
                val stream = context.contentResolver.openInputStream(uri)
                try {
                    val dir = File(context.cacheDir, "atvtools")
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    val ext = fileName.value.substringAfterLast(".")
                    val tempFile = File(dir, UUID.randomUUID().toString() + "." + ext)
                    FileOutputStream(tempFile).use { output ->
                        if (stream != null) {
                            stream.copyTo(output)
                        }
                    }
                    tempFile.path
                    statusText.value = context.getString(R.string.installing)
                    return when {
                        // These extension checks are case-sensitive, unlike in installApk, so
                        // "App.APK" lands in the unknown-type branch.
                        fileName.value.endsWith(".apk") -> {
                            try {
                                val installed = App.shell.install(tempFile)
                                tempFile.delete()
                                // The generic message is added only when the installer recorded
                                // nothing, so a more specific error is not buried.
                                if (!installed && ApkInstaller2.messages.isEmpty()) {
                                    ApkInstaller2.messages.add(FileError(fileName.value, "Installation failed - ADB returned false"))
                                }
                                installed
                            } catch (e: Exception) {
                                tempFile.delete()
                                Timber.e(e)
                                ApkInstaller2.messages.add(FileError(fileName.value, e.message ?: e.toString()))
                                false
                            }
                        }
                        fileName.value.endsWith(".xapk") -> {
                            try {
                                val installed = ApkInstaller2.installXapk(tempFile.absolutePath, ApkInstaller2.messages)
                                tempFile.delete()
                                if (!installed && ApkInstaller2.messages.isEmpty()) {
                                    ApkInstaller2.messages.add(FileError(fileName.value, "XAPK installation failed"))
                                }
                                installed
                            } catch (e: Exception) {
                                tempFile.delete()
                                Timber.e(e)
                                // Keeps the text after the first ": ", or the whole message when
                                // there is none.
                                ApkInstaller2.messages.add(FileError(fileName.value, e.message?.substringAfter(": ") ?: e.toString()))
                                false
                            }
                        }
                        fileName.value.endsWith(".apkm") -> {
                            try {
                                val installed = ApkInstaller2.installApkm(tempFile.absolutePath, ApkInstaller2.messages)
                                tempFile.delete()
                                if (!installed && ApkInstaller2.messages.isEmpty()) {
                                    ApkInstaller2.messages.add(FileError(fileName.value, "APKM installation failed"))
                                }
                                installed
                            } catch (e: Exception) {
                                tempFile.delete()
                                Timber.e(e)
                                ApkInstaller2.messages.add(FileError(fileName.value, e.message?.substringAfter(": ") ?: e.toString()))
                                false
                            }
                        }
                        fileName.value.endsWith(".apks") -> {
                            try {
                                val installed = ApkInstaller2.installApks(tempFile.absolutePath, ApkInstaller2.messages)
                                tempFile.delete()
                                if (!installed && ApkInstaller2.messages.isEmpty()) {
                                    ApkInstaller2.messages.add(FileError(fileName.value, "APKS installation failed"))
                                }
                                installed
                            } catch (e: Exception) {
                                tempFile.delete()
                                Timber.e(e)
                                ApkInstaller2.messages.add(FileError(fileName.value, e.message?.substringAfter(": ") ?: e.toString()))
                                false
                            }
                        }
                        else -> {
                            Timber.d("unknown file type")
                            ApkInstaller2.messages.add(FileError(fileName.value, "Unknown file type: ${fileName.value}"))
                            tempFile.delete()
                            false
                        }
                    }
                } finally {
                    // The input stream is closed here, while each branch deletes its own temp
                    // file.
                    stream?.close()
                }
            }
        }
        // Reached when the URI or its path is null.
        ApkInstaller2.messages.add(FileError("", "No file selected"))
        return false
    }

    fun startInstallJob() {
        viewModelScope.launch { JobResetCoroutine(this@InstallViewModel)() }
    }

    fun isJobActive(): Boolean {
        val currentJob = installJob
        // False before any batch install has started, and after the last one has finished or been
        // cancelled.
        return currentJob != null && currentJob.isActive
    }

    suspend fun installFromUri(uri: Uri?): Boolean {
        return try {
            when (sourceType.value) {
                // Only these two statuses copy and install locally; CLOUD uploads the bundle, and
                // a null URI there returns false.
                InstallStatus.LOCAL, InstallStatus.INSTALL -> copyAndInstall(uri)
                InstallStatus.CLOUD -> {
                    val targetUri = uri ?: return false
                    uploadBundle(targetUri)
                }
                else -> false
            }
        } catch (e: Exception) {
            Timber.i(e)
            val errorMsg = e.message ?: e.toString()
            
            // Check if we already have an error for this file to avoid duplicates
            val alreadyHasError = ApkInstaller2.messages.any { it.fileName == fileName.value }
            if (!alreadyHasError) {
                ApkInstaller2.messages.add(FileError(fileName.value, errorMsg))
            }
            false
        }
    }

}
