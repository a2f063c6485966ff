package dev.talbera.atvtools.screens.main.tools

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Installs the selected items. If none of them failed,
 * starts [ToolsViewModel.startInstall] on the main thread.
 */
suspend fun installSelected(
    viewModel: ToolsViewModel,
    selectedItems: List<ApkEntry>,
    context: Context
) {
    // Cleared first so failures left from an earlier run cannot block this install.
    viewModel.failedFiles.clear()
    viewModel.installFiles(selectedItems)
    if (viewModel.failedFiles.isEmpty()) {
        // startInstall always runs on Main, whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) { viewModel.startInstall(context) }
    }
}
