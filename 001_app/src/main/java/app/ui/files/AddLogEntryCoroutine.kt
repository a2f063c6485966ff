package app.ui.files

import app.service.AppHelpers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Coroutine wrapper: Adds the file's name with a status text to the pending files.
 */
private fun addLogEntry(viewModel: FileBrowserViewModel, task: Ref.ObjectRef<File>): Boolean {
    val value = task.element.getName()
    val skippedText = AppHelpers.getAppContext().getString(0x7f110129)
    // For a.txt the entry is "a.txt: " followed by the status text.
    return viewModel.getPendingFiles().add(value + ": " + skippedText)
}
