package app.ui.files

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

/**
 * Coroutine wrapper: Shows the prompt for a download task and prepares
 * a new deferred for its answer.
 */
private fun showTask(viewModel: FileBrowserViewModel, task: DownloadTask, targetFile: Ref.ObjectRef<File>) {
    viewModel.promptText.value = task.localFile.name
    // Writability is checked on targetFile, not on task.localFile.
    viewModel.targetWritable.value = targetFile.element.canWrite()
    viewModel.promptVisible.value = true
    // A new deferred each time, so completing an earlier prompt's deferred doesn't answer this
    // one.
    viewModel.pendingResult = CompletableDeferred()
}
