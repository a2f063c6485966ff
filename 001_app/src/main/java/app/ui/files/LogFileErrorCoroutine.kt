package app.ui.files

import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Records a failed file operation to the pending list.
 */
internal fun logFileErrorCoroutine(viewModel: FileBrowserViewModel, fileHolder: Ref.ObjectRef<File>, error: Throwable): Boolean {
    // A throwable without a message still gets a readable entry.
    return viewModel.pendingFiles.add(fileHolder.element.name + ": " + (error.message ?: "Unknown error"))
}
