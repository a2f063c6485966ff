/*
 * Turns the failures that installFiles left in failedFiles into either a report or success flags
 * for the UI. installSelected clears that list before filling it, so it must run before this.
 */
package dev.talbera.atvtools.screens.main.tools

import android.net.Uri

/**
 * Builds the install result message from [ToolsViewModel.failedFiles]
 * and updates the state flags observed by the Compose UI.
 */
suspend fun installSummary(
    viewModel: ToolsViewModel,
    result: List<Uri>
) {
    if (viewModel.failedFiles.isNotEmpty()) {
        val failedCount = viewModel.failedFiles.size
        // For 5 results and 2 failures this gives 3, so the partial-success header is used.
        val successCount = result.size - failedCount
        val headerText = if (successCount > 0) {
            "Installation completed with errors:\n" +
                    "$successCount of ${result.size} files installed successfully\n" +
                    "$failedCount files failed\n\n"
        } else {
            "Installation failed:\n" +
                    "All ${result.size} files failed to install\n\n"
        }
        val detailText = viewModel.failedFiles.joinToString("\n\n") { entry ->
            "**${entry.name}**:\n${entry.message}"
        }
        viewModel.resultText.value = headerText + detailText
        viewModel.showResult.value = true
    } else {
        // An empty failure list counts as success, even when the result list is empty.
        viewModel.successState.value = true
        viewModel.installDone.value = true
    }
}
