package app.ui.files

import app.actions.InstallStatus
import app.bridge.FileInfo
import app.service.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine wrapper: Runs the file operation for each selected item
 * and reports whether all of them succeeded.
 */
private suspend fun selectionScan(
    viewModel: FileBrowserViewModel,
    fileInfos: Set<FileInfo>,
    mode: InstallStatus,
    callback: (Any?) -> Unit
) {
    // Clear state
    viewModel.getPendingFiles().clear()
    viewModel.getFileCount().intValue = 0
    viewModel.isPasting().value = false
    // Folder count holds the total number of selected items, not only folders.
    viewModel.getFolderCount().intValue = fileInfos.size

    val filesString = AppHelpers.getAppContext()
    // Depends on ordinal order; only ordinals 4, 5 and 6 get a label, others show empty text.
    val buttonText = when (mode.ordinal) {
        4 -> filesString.getString(0x7f110101)
        5 -> filesString.getString(0x7f1100e6)
        6 -> filesString.getString(0x7f110306)
        else -> ""
    }

    // Pass the text to the view model on the main thread
    withContext(Dispatchers.Main) {
        setTextCoroutine(viewModel, buttonText)
    }

    var errorCount = 0
    var allSuccess = true

    // Process each file
    for (fileInfo in fileInfos) {
        withContext(Dispatchers.Main) {
            scanItem(viewModel, fileInfo)
        }

        // Runs on the caller's dispatcher; only the UI steps switch to Main.
        val success = FileBrowserViewModel.runFileOperation(viewModel, mode, fileInfo)
        if (!success) {
            errorCount++
            viewModel.getPendingFiles().add(fileInfo.getFileName())
        }
        allSuccess = allSuccess && success

        // Adds 200 ms per item, so 5 items take at least one second.
        delay(200)
    }

    // An empty selection counts as success and reaches the callback.
    if (allSuccess) {
        withContext(Dispatchers.Main) {
            installState(viewModel, callback)
        }
    } else {
        withContext(Dispatchers.Main) {
            finishScan(viewModel)
        }
    }
}
