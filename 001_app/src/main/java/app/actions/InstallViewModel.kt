package app.actions

import adb.CertEncoder
import adb.ConflictResolution
import adb.StreamTransfer
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.ProfileHelper
import app.service.AppHelpers
import app.service.AppSettingsHolder
import app.ui.ContentLambda
import app.ui2.ApkInstaller2
import app.ui2.ApkmAnalysisJob
import app.ui2.ApkmUriAnalysisJob
import app.ui2.ApksAnalysisJob
import app.ui2.ApksAnalysisResult
import app.ui2.ApksUriAnalysisJob
import app.ui2.ExpansionInstallLambda
import app.ui2.FileError
import app.ui2.PendingItem
import app.ui2.XapkAnalyzer
import app.ui2.XapkAnalyzer2
import b1.MathUtils
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t0.InstallMutex

class InstallViewModel : ViewModel() {
    // Install execution state
    val installLock = InstallMutex()
    var installJob: Job? = null
    var connection: ConflictResolution? = null
    /**
     * A CompletableDeferred completes only once; waiting on a new event needs a new instance.
     */
    var readySignal: CompletableDeferred<Unit> = CompletableDeferred()

    // UI state flags
    val isBusy = mutableStateOf(false)
    val isSelectingFile = mutableStateOf(false)
    val isDownloading = mutableStateOf(false)
    
    // File & metadata labels
    val fileName = mutableStateOf("")
    val sourceType = mutableStateOf(InstallStatus.UNKNOWN)
    val statusText = mutableStateOf("")
    val progressText = mutableStateOf("")
    val appLabel = mutableStateOf("")
    val packageName = mutableStateOf<String?>(null)
    val versionName = mutableStateOf<String?>(null)
    val appIcon = mutableStateOf<Drawable?>(null)
    
    /**
     * Placeholder values shown until syncState copies in real ones.
     */
    val deviceModel = mutableStateOf("unknown")
    val androidVersion = mutableStateOf("unknown")
    val locale = mutableStateOf("en")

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

    /**
     * Copies the shared installer state into this screen's state; call after anything that updates
     * ApkInstaller2.
     */
    fun syncState() {
        fileName.value = ApkInstaller2.defaultLabel.value
        appLabel.value = ApkInstaller2.appLabel.value
        packageName.value = ApkInstaller2.packageName.value
        versionName.value = ApkInstaller2.versionName.value
        appIcon.value = ApkInstaller2.appIcon.value
        deviceModel.value = ApkInstaller2.primaryAbi.value
        androidVersion.value = ApkInstaller2.primaryDensity.value
        locale.value = ApkInstaller2.deviceLanguage.value
    }

    /**
     * Uses 1024-based units: 1572864 bytes gives "1.5 MB", 2048 gives "2 KB", 500 gives "500 B".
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

    suspend fun readApksInfo(uri: Uri): ApksAnalysisResult? {
        val result = withContext(Dispatchers.IO, ApkmUriAnalysisJob(uri, ApkInstaller2.messages))
        // Analysis writes its results to shared state, so they are copied in after it finishes.
        syncState()
        return result
    }

    suspend fun readXapkInfo(uri: Uri): ApksAnalysisResult? {
        val result = withContext(Dispatchers.IO, ApksUriAnalysisJob(uri, ApkInstaller2.messages))
        syncState()
        return result
    }

    suspend fun readApkmInfo(uri: Uri): ApksAnalysisResult? {
        val result = withContext(Dispatchers.IO, XapkAnalyzer(uri, ApkInstaller2.messages))
        syncState()
        return result
    }

    suspend fun installApk(file: File, fileName: String): Boolean {
        return try {
            when {
                // Bundle suffixes match regardless of case; any other name is treated as a single
                // APK.
                fileName.endsWith(".xapk", ignoreCase = true) ||
                fileName.endsWith(".apks", ignoreCase = true) ||
                fileName.endsWith(".apkm", ignoreCase = true) -> {
                    val result = when {
                        fileName.endsWith(".apks", ignoreCase = true) -> withContext(Dispatchers.IO, ApksAnalysisJob(file, ApkInstaller2.messages))
                        fileName.endsWith(".xapk", ignoreCase = true) -> withContext(Dispatchers.IO, XapkAnalyzer2(file, ApkInstaller2.messages))
                        fileName.endsWith(".apkm", ignoreCase = true) -> withContext(Dispatchers.IO, ApkmAnalysisJob(file, ApkInstaller2.messages))
                        else -> null
                    }
                    // A null analysis result fails without adding a message here.
                    if (result == null) {
                        return false
                    }
                    ApkInstaller2.defaultLabel.value = fileName
                    // Runs on Main after the label is stored, so the refreshed state includes the
                    // new file name.
                    withContext(Dispatchers.Main, RefreshSettingsCoroutine(this@InstallViewModel))
                    val allFileNames = result.allFiles
                    withContext(Dispatchers.IO, ExpansionInstallLambda(ApkInstaller2.messages, allFileNames, result))
                    // Reads the package name that the analysis step stored in the shared state.
                    ApkInstaller2.lastPackageName.value = ApkInstaller2.packageName.value
                    true
                }
                else -> {
                    ApkInstaller2.defaultLabel.value = fileName
                    val context = AppHelpers.appContext
                    val pm = context.packageManager
                    val packageInfo = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_META_DATA)
                    if (packageInfo != null) {
                        val appInfo = packageInfo.applicationInfo
                        if (appInfo != null) {
                            // The archive's ApplicationInfo has no source path, so label and icon
                            // lookups cannot load the APK's resources until both source dirs point
                            // at the file.
                            appInfo.sourceDir = file.absolutePath
                            appInfo.publicSourceDir = file.absolutePath
                            ApkInstaller2.appLabel.value = pm.getApplicationLabel(appInfo).toString()
                            ApkInstaller2.packageName.value = packageInfo.packageName
                            ApkInstaller2.versionName.value = packageInfo.versionName
                            ApkInstaller2.appIcon.value = pm.getApplicationIcon(appInfo)
                            withContext(Dispatchers.Main, ReloadSettingsCoroutine(this@InstallViewModel))
                        }
                    }
                    // Install runs even when the archive metadata could not be read; then only the
                    // label is updated.
                    val installed = App.shellExecutor.install(file)
                    // The last package is recorded only after a successful install whose archive
                    // yielded a package name.
                    if (installed && packageInfo?.packageName != null) {
                        ApkInstaller2.lastPackageName.value = packageInfo.packageName
                    }
                    installed
                }
            }
        } catch (e: Exception) {
            // Any exception ends the install as failed, with "Install Error" when the exception
            // has no message.
            ProfileHelper.dispatchEmpty()
            ApkInstaller2.messages.add(FileError(fileName, e.message ?: "Install Error"))
            false
        }
    }

    suspend fun uploadBundle(uri: Uri): Boolean {
        val context = AppHelpers.appContext
        val targetRoot = AppSettingsHolder.storageRoot
        val meta = CertEncoder.resolveMetadata(context, uri, "$targetRoot/Download/placeholder")
        if (meta == null) {
            ApkInstaller2.messages.add(FileError("", "Cannot resolve file metadata from Uri"))
            return false
        }
        // The real destination is built from the resolved file name; the placeholder path only
        // serves metadata resolution.
        val remoteDest = "$targetRoot/Download/" + meta.fileName
        val bundle = StreamTransfer.withDestination(meta, remoteDest)

        // UI state is set up on Main before the transfer starts reporting progress.
        withContext(Dispatchers.Main, InitStateCoroutine(this@InstallViewModel, bundle, context))

        val installStartTime = System.currentTimeMillis()
        // A mutable int the callback can update across calls to keep the last reported progress.
        val lastProgress = Ref.IntRef()

        return try {
            val results = App.shellExecutor.runEach(
                listOf(bundle),
                UploadProgressCallback(lastProgress, bundle, installStartTime, this@InstallViewModel, 0),
                null,
                ContentLambda(26, 0.toByte())
            )
            // Success means the first result is true; an empty result map counts as failure.
            results.values.firstOrNull() == true
        } catch (e: Exception) {
            ProfileHelper.dispatchEmpty()
            ApkInstaller2.messages.add(FileError(bundle.fileName, e.message ?: "Upload Error"))
            false
        }
    }

    suspend fun copyAndInstall(uri: Uri?): Boolean {
        MathUtils.ensureInitialized()
        if (uri != null) {
            val context = AppHelpers.appContext
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            // If the query returns no cursor, the file name keeps its previous value.
            cursor?.use {
                val idx = it.getColumnIndex("_display_name")
                it.moveToFirst()
                fileName.value = it.getString(idx)
            }
            if (uri.path != null) {
                isSelectingFile.value = true
                statusText.value = context.getString(R.string.copying_file)
                val stream = context.contentResolver.openInputStream(uri)
                try {
                    val dir = File(context.cacheDir, "atvtools")
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    // With no dot in the name, the whole name becomes the extension. The UUID
                    // keeps concurrent copies from sharing one cache file.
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
                        // These suffix checks are case-sensitive, so "APP.APK" falls through to
                        // the unknown-type branch.
                        fileName.value.endsWith(".apk") -> {
                            try {
                                val installed = AppHelpers.repository.install(tempFile)
                                tempFile.delete()
                                // A generic message is added only when the installer recorded
                                // none, so a specific error is not followed by a vague duplicate.
                                if (!installed && ApkInstaller2.messages.isEmpty()) {
                                    ApkInstaller2.messages.add(FileError(fileName.value, "Installation failed - ADB returned false"))
                                }
                                installed
                            } catch (e: Exception) {
                                tempFile.delete()
                                ProfileHelper.dispatchEmpty()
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
                                ProfileHelper.dispatchEmpty()
                                // Keeps only the text after the first ": ", so "IOException: bad
                                // zip" shows as "bad zip"; a message without ": " is kept whole.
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
                                ProfileHelper.dispatchEmpty()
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
                                ProfileHelper.dispatchEmpty()
                                ApkInstaller2.messages.add(FileError(fileName.value, e.message?.substringAfter(": ") ?: e.toString()))
                                false
                            }
                        }
                        else -> {
                            ProfileHelper.dispatchDebug()
                            ApkInstaller2.messages.add(FileError(fileName.value, "Unknown file type: ${fileName.value}"))
                            tempFile.delete()
                            false
                        }
                    }
                } finally {
                    // Closes the source stream whether the install returned or threw.
                    stream?.close()
                }
            }
        }
        // Reached when the uri or its path is null.
        ApkInstaller2.messages.add(FileError("", "No file selected"))
        return false
    }

    fun startInstallJob() {
        // Launched in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = JobResetCoroutine(this@InstallViewModel))
    }

    fun isJobActive(): Boolean {
        // Reads the field once so the null check and the isActive check see the same job.
        val currentJob = installJob
        return currentJob != null && currentJob.isActive
    }

    suspend fun installFromUri(uri: Uri?): Boolean {
        return try {
            when (sourceType.value) {
                InstallStatus.LOCAL -> copyAndInstall(uri)
                InstallStatus.CLOUD -> {
                    // A null uri fails here without recording a message.
                    val targetUri = uri ?: return false
                    uploadBundle(targetUri)
                }
                else -> false
            }
        } catch (e: Exception) {
            ProfileHelper.dispatchInfo()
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
