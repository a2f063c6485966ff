/*
 * Handles a picked file list: a null or empty list does nothing. A list that gets past the ADB and
 * device checks resets all progress state on the InstallViewModel, InstallCache and
 * ProgressNotifier. It then launches either a PathLoader or an UploadFilesTask on Dispatchers.IO
 * and stores the Job on the view model. Every reset runs before the launch, so the new task starts
 * from cleared counters, results and cache.
 */
package app.actions

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ui.files.InstallCache
import app.ui2.PendingItem
import app.ui2.ProgressNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts installing ([kind] 0) or uploading (any other [kind]) the picked files. */
class ListActionLambda(
    @JvmField val viewModel: InstallViewModel,
    @JvmField val context: Context,
    @JvmField val selectedDevices: i0.b0_2,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Always returns Unit, whatever the input.
     */
    override fun invoke(v: Any?): Any? {
        val files = v as List<*>?
        if (files != null && !files.isEmpty()) {
            // While an ADB connection is in progress, only a short toast is shown and no state is
            // touched.
            if (viewModel.isAdbConnecting()) {
                Toast.makeText(context, context.getString(2131821461), Toast.LENGTH_SHORT).show()
            } else if (files.size > 1 && (selectedDevices.value as List<*>).isEmpty()) {
                // More than one file needs at least one selected device; e.g. two files with an
                // empty selection open the device selection and show a long toast instead of
                // starting.
                viewModel.showDeviceSelection.value = true
                Toast.makeText(context, context.getString(2131821719), Toast.LENGTH_LONG).show()
            } else {
                // kind 0 maps to INSTALL and every other value maps to UPLOAD; the same test picks
                // the callback code and the task launched below.
                viewModel.taskType.value = if (kind == 0) InstallStatus.INSTALL else InstallStatus.UPLOAD
                viewModel.statusMessage.value = ""
                viewModel.errorMessage.value = ""
                viewModel.showProgress.value = true
                viewModel.processedCount.k(0)
                viewModel.totalCount.k(files.size)
                viewModel.results.clear()
                viewModel.hasFailures.value = false
                viewModel.isCancelled.value = false
                viewModel.currentItem.value = null
                InstallCache.entries.clear()
                viewModel.pendingItem.value = PendingItem()
                ProgressNotifier.reset()
                viewModel.activeTask = null
                viewModel.currentFileName.value = ""
                viewModel.lastPackage.value = null
                viewModel.lastOutput.value = null
                viewModel.lastError.value = null
                // The callback gets code 2 for installs and 3 for uploads.
                ProgressNotifier.taskCallback = ViewModelCallback(viewModel, if (kind == 0) 2 else 3)
                viewModel.job = if (kind == 0) {
                    // viewModelScope cancels the coroutine when the view model is cleared; keeping
                    // the Job in viewModel.job lets other code reach it.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = PathLoader(files, viewModel, null))
                } else {
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = UploadFilesTask(files, viewModel, null))
                }
            }
        }
        return Unit
    }
}
