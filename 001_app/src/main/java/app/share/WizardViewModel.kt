package app.share

import adb.ShellExecutor
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

enum class WizardStep { WELCOME, SUCCESS }

/** The app on the TV against the APK the wizard holds. */
enum class InstallationStatus { NOT_INSTALLED, NEEDS_UPDATE, UP_TO_DATE }

data class WizardUiState(
    val currentStep: WizardStep = WizardStep.WELCOME,
    val isLoading: Boolean = false,
    val isChecking: Boolean = false,
    val isDownloading: Boolean = false,
    val isInitializing: Boolean = false,
    val isApkReady: Boolean = false,
    val isUpdateAvailable: Boolean = false,
    val wasUpdate: Boolean = false,
    val showDownloadDialog: Boolean = false,
    val showRestoreDialog: Boolean = false,
    val installationStatus: InstallationStatus = InstallationStatus.NOT_INSTALLED,
    val appIcon: Drawable? = null,
    val errorMessage: String? = null,
    // The download address is a placeholder in the code; the system property points it elsewhere
    // (runs and tests: a loopback server)
    val downloadUrl: String = System.getProperty("atvtools.wizard.url", "https://downloads.example/files/app.apk"),
    val targetPackage: String = System.getProperty("atvtools.wizard.package", "com.example.app"),
)

/**
 * The APK wizard's view model (route tz_wizard): the app's APK, bundled as the asset technzon.jar or
 * downloaded into filesDir, parsed, installed on the TV over ADB and removed with pm uninstall.
 */
class WizardViewModel(application: Application) : AndroidViewModel(application) {
    val uiState = MutableStateFlow(WizardUiState())
    val state: StateFlow<WizardUiState> get() = uiState
    val fileName = "technzon.apk"
    var apkVersionCode = 0
    val shell: ShellExecutor get() = App.shell

    init {
        viewModelScope.launch(Dispatchers.IO) { BundledApkLoader(this@WizardViewModel).run() }
    }

    fun context(): Context = getApplication()

    /** The APK's version code and icon; 0 when the file is no APK, -1 when it is another package's. */
    fun parseApk(file: File): Pair<Int, Drawable?> {
        val pm = context().packageManager
        val info = pm.getPackageArchiveInfo(file.absolutePath, 0) ?: return Pair(0, null)
        if (info.packageName != uiState.value.targetPackage) return Pair(-1, null)
        val icon = info.applicationInfo?.let {
            it.sourceDir = file.absolutePath
            it.publicSourceDir = file.absolutePath
            runCatching { pm.getApplicationIcon(it) }.getOrNull()
        }
        return Pair(PackageInfoCompat.getLongVersionCode(info).toInt(), icon)
    }

    /** The installed version on the TV (pm list packages --show-versioncode) against the APK's. */
    suspend fun determineStatus(): InstallationStatus {
        val pkg = uiState.value.targetPackage
        val out = shell.execute("pm list packages --show-versioncode $pkg", false)?.text.orEmpty()
        val installed = Regex("^package:${Regex.escape(pkg)} versionCode:(\\d+)", RegexOption.MULTILINE)
            .find(out)?.groupValues?.get(1)?.toLongOrNull() ?: return InstallationStatus.NOT_INSTALLED
        return if (apkVersionCode > installed) InstallationStatus.NEEDS_UPDATE else InstallationStatus.UP_TO_DATE
    }

    /** Installs the downloaded APK, else the bundled one, on the TV; true when the TV then has it up to date. */
    suspend fun checkInstallation(): Boolean {
        val downloaded = File(context().filesDir, fileName)
        val apk = if (downloaded.exists()) downloaded else File(context().cacheDir, "temp_asset.apk")
        try {
            if (apk !== downloaded) {
                context().assets.open("technzon.jar").use { input -> apk.outputStream().use { input.copyTo(it) } }
            }
            return shell.installFile(apk) && determineStatus() == InstallationStatus.UP_TO_DATE
        } catch (e: Exception) {
            return false
        } finally {
            if (apk !== downloaded) apk.delete()
        }
    }

    fun closeDialog() = uiState.update { it.copy(showDownloadDialog = false, showRestoreDialog = false) }

    /** From the welcome step: ask to download while no current APK is held, else install (or go on when up to date). */
    fun continueSetup() {
        val s = uiState.value
        if (!s.isApkReady || s.isUpdateAvailable) {
            uiState.update { it.copy(showDownloadDialog = true) }
        } else {
            viewModelScope.launch(Dispatchers.IO) { installStatusPoller(this@WizardViewModel) }
        }
    }

    /** Stops the running download, install or check and drops the dialogs. */
    fun cancelSetup() {
        viewModelScope.coroutineContext.cancelChildren()
        uiState.update {
            it.copy(isLoading = false, isDownloading = false, isChecking = false, showDownloadDialog = false, showRestoreDialog = false)
        }
    }

    /** Back to the welcome step with the TV's state read again. */
    fun finishSetup() {
        uiState.update { it.copy(currentStep = WizardStep.WELCOME, wasUpdate = false, isInitializing = false, errorMessage = null) }
        viewModelScope.launch(Dispatchers.IO) { BundledApkLoader(this@WizardViewModel).run() }
    }
}

internal suspend fun downloadApk(viewModel: WizardViewModel) = ApkDownloader(viewModel).run()

internal suspend fun uninstallApp(viewModel: WizardViewModel) = UninstallTask(viewModel).run()

internal suspend fun installStatusPoller(viewModel: WizardViewModel) = InstallStatusPoller(viewModel).run()
