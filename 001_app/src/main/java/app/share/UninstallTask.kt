/*
 * Uninstalls the target package through the view model's shell, deletes the downloaded APK and
 * resets the wizard to the welcome step with a not-installed status. Any exception's message
 * becomes the error, and isLoading is cleared in finally.
 */
package app.share

import java.io.File
import kotlinx.coroutines.flow.update

internal class UninstallTask(private val viewModel: WizardViewModel) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true, showRestoreDialog = false, errorMessage = null) }
        try {
            val context = viewModel.context().applicationContext
            viewModel.shell.execute("pm uninstall ${viewModel.uiState.value.targetPackage}", waitForExit = true)
            val file = File(context.filesDir, viewModel.fileName)
            // With the copy gone, BundledApkLoader falls back to the bundled asset on its next
            // run.
            if (file.exists()) file.delete()
            viewModel.uiState.update {
                it.copy(
                    currentStep = WizardStep.WELCOME,
                    isApkReady = false,
                    appIcon = null,
                    installationStatus = InstallationStatus.NOT_INSTALLED
                )
            }
        } catch (e: Exception) {
            // e.message may be null, which leaves no error text shown.
            viewModel.uiState.update { it.copy(errorMessage = e.message) }
        } finally {
            viewModel.uiState.update { it.copy(isLoading = false) }
        }
    }
}
