/*
 * Moves the wizard to its success step once the target app is confirmed installed. When
 * determineStatus reports up to date and no remote update is flagged, checkInstallation is
 * skipped. Otherwise its result selects either the success step or an error message. isLoading is
 * cleared on both return paths.
 */
package app.share

import kotlinx.coroutines.flow.update

internal class InstallStatusPoller(private val viewModel: WizardViewModel) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true, errorMessage = null) }
        val status = viewModel.determineStatus()
        // Captured before checkInstallation runs, so wasUpdate reflects the state before
        // installing.
        val isUpdate = status == InstallationStatus.NEEDS_UPDATE
        // Already installed and current: go straight to the success step
        if (status == InstallationStatus.UP_TO_DATE && !viewModel.uiState.value.isUpdateAvailable) {
            viewModel.uiState.update { it.copy(currentStep = WizardStep.SUCCESS, wasUpdate = false, isInitializing = true) }
            viewModel.uiState.update { it.copy(isLoading = false) }
            return
        }
        val success = viewModel.checkInstallation()
        if (success) {
            // Waits 800 ms after a successful check before switching to the success step.
            kotlinx.coroutines.delay(800)
            // isInitializing is true only if the app was already up to date before
            // checkInstallation ran.
            viewModel.uiState.update {
                it.copy(
                    currentStep = WizardStep.SUCCESS,
                    isInitializing = status == InstallationStatus.UP_TO_DATE,
                    installationStatus = InstallationStatus.UP_TO_DATE,
                    wasUpdate = isUpdate
                )
            }
        } else {
            viewModel.uiState.update { it.copy(errorMessage = "Installation failed. Please check your connection.") }
        }
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
