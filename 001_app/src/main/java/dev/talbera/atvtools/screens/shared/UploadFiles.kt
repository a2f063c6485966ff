/*
 * Same as installFiles, but passes the ВЫГРУЗКА action to processFiles and suspends until it
 * returns.
 */
package dev.talbera.atvtools.screens.shared

import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import dev.talbera.atvtools.screens.main.tools.ToolsViewModel

// Выгрузка файлов
suspend fun uploadFiles(viewModel: SharedFileViewModel, toolsViewModel: ToolsViewModel) {
    viewModel.processFiles(ProcessingFilesAction.ВЫГРУЗКА)
}
