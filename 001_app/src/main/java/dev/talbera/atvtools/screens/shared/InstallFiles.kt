/*
 * Runs the view model's file processing with the INSTALL action, suspending until processFiles
 * returns.
 */
package dev.talbera.atvtools.screens.shared

import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import dev.talbera.atvtools.screens.main.tools.ToolsViewModel

// Установка файлов
suspend fun installFiles(viewModel: SharedFileViewModel, toolsViewModel: ToolsViewModel) {
    viewModel.processFiles(ProcessingFilesAction.INSTALL)
}
