package app.ui.files

import app.service.AppHelpers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Records a successful file operation to the pending list.
 */
internal fun logFileNameCoroutine(viewModel: FileBrowserViewModel, fileHolder: Ref.ObjectRef<File>): Boolean {
    // Each entry reads "name: message", matching the failure entries.
    return viewModel.pendingFiles.add(fileHolder.element.name + ": " + AppHelpers.appContext().getString(2131820841))
}
