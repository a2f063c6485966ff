/*
 * Dispatches an integer action id to one change of FileBrowserViewModel state or one coroutine
 * launch, so a single callback type can back many buttons and dialog handlers. Some branches chain
 * together: id 6 starts an install job and registers an instance with id 12 as the notifier's
 * cancel handler. Ids 12–15 and 17 launch their work in the view model's own scope. Any id outside
 * 0–17 clears the selection.
 */
package app.ui.files

import androidx.lifecycle.viewModelScope
import adb.ConflictResolution
import app.actions.InstallStatus
import app.ui2.ProgressNotifier
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionCallback(private val viewModel: FileBrowserViewModel, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> { viewModel.selectionFlow.value = Z8.y_2.b; viewModel.viewModelScope.launch { FileListLoader(viewModel) } }
            // Completes the pending deferred with CANCEL only while it is still active, so a
            // repeated dismissal leaves an already delivered result untouched.
            1 -> { val cancelled = ConflictResolution.CANCEL; if (viewModel.pendingResult.isActive) viewModel.pendingResult.complete(cancelled); viewModel.refreshing.value = false }
            2 -> viewModel.selectionMode.value = false
            3 -> viewModel.dialogVisible.value = false
            4 -> viewModel.confirmVisible.value = false
            // A new IO scope is created here rather than using viewModelScope, so the launched
            // wait is not cancelled along with the view model.
            5 -> { viewModel.listLoading.value = true; viewModel.hasLoaded.value = false; CoroutineScope(Dispatchers.IO).launch { WaitAndCloseCoroutine(viewModel) } }
            // Runs only when message holds a value, which is treated as a file path. Its name
            // fills pendingName, and the cancel handler and currentJob are set so the job can
            // later be stopped.
            6 -> { viewModel.loading.value = false; viewModel.message.value?.let { path -> viewModel.resetState(); viewModel.operation.value = InstallStatus.INSTALL; viewModel.operationRunning.value = true; val f = File(path); viewModel.pendingName.value = f.name; viewModel.fileCount.k(1); viewModel.folderCount.k(1); ProgressNotifier.onCancel = ActionCallback(viewModel, 12); val job = viewModel.scope.launch { LoadFolderTask(path, f.name, viewModel) }; viewModel.currentJob.value = job } }
            7 -> { viewModel.loading.value = false; viewModel.message.value = null }
            8 -> viewModel.operationRunning.value = false
            9 -> { viewModel.sourceUri.value?.let { uri -> viewModel.viewModelScope.launch(Dispatchers.IO) { AppLauncher(uri) } } }
            10 -> viewModel.dialogVisible.value = false
            // Sets the current path to the root and then loads that same path with a false flag.
            11 -> { viewModel.currentPath.value = "/"; val item = BrowserAction.OPEN_ON_DEVICE; viewModel.loadPath(viewModel.currentPath.value, false) }
            12 -> viewModel.scope.launch { ResetJobTask(viewModel) }
            13 -> viewModel.scope.launch { CancelAndResetCoroutine(viewModel) }
            14 -> viewModel.scope.launch { CancelJobCoroutine(viewModel) }
            15 -> viewModel.scope.launch { CancelPreviousJobCoroutine(viewModel) }
            16 -> viewModel.refresh(true)
            // Ids 18 and above, including the 18 used by the selection bar's clear button, land in
            // the default branch.
            17 -> viewModel.scope.launch(Dispatchers.Main) { SyncStateCoroutine(viewModel) }
            else -> viewModel.clearSelection()
        }
    }
}
