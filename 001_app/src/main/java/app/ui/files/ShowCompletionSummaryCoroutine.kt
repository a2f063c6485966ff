/*
 * Writes the end-of-batch state into the view model. The operation flag is always set. Then, if
 * pendingFiles holds entries, the pasting flag is set; otherwise the deleting flag and the name
 * and path texts are filled from string resources.
 */
package app.ui.files

import app.service.AppHelpers
import kotlin.jvm.internal.Ref

/**
 * Handles the final ViewModel update with a summary of the operation.
 */
internal fun showCompletionSummaryCoroutine(
    viewModel: FileBrowserViewModel, 
    countHolder: Ref.IntRef, 
    files: List<Pair<String, String>>, 
    folderName: String
) {
    viewModel.operationRunning.value = true
    
    if (viewModel.pendingFiles.isNotEmpty()) {
        viewModel.isPasting.value = true
    } else {
        val count = countHolder.element
        val clipboardPath = viewModel.clipboardPath
        val clipboardName = viewModel.clipboardName
        val isDeleting = viewModel.isDeleting
        
        // Count 3 with 3 files takes this branch; 2 of 3, or 0 of 0, takes the other, whose path
        // is formatted with Downloads/ plus folderName.
        if (count > 0 && count == files.size) {
            isDeleting.value = true
            clipboardName.value = AppHelpers.appContext().getString(2131820815)
            clipboardPath.value = AppHelpers.appContext().getString(2131820590)
        } else {
            isDeleting.value = true
            clipboardName.value = AppHelpers.appContext().getString(2131820815)
            clipboardPath.value = AppHelpers.appContext().getString(2131820980, "Downloads/$folderName")
        }
    }
}
