/*
 * Runs one action over each selected app in turn and reports progress through the shared
 * SelectionTopBarViewModel state. Counters and the failure list are reset before the loop. For
 * each app, the current label is written on the main dispatcher and runAction decides that app's
 * result. After the loop, any failure marks the view model as done with failures. Otherwise a
 * toast matching the view model's action type is shown and onSuccess runs on the main thread.
 */
package dev.talbera.atvtools.screens.main.apps

import android.content.Context
import android.widget.Toast
import dev.talbera.atvtools.R
import app.bridge.PackageModel
import dev.talbera.atvtools.screens.main.tools.ProcessingFilesAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessSelectedApps(
    private val viewModel: SelectionTopBarViewModel,
    private val selectedApps: Set<PackageModel>,
    private val appAction: AppsAction,
    private val context: Context,
    private val runAction: suspend (AppsAction, PackageModel) -> Boolean,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.failedLabels.clear()
        viewModel.doneCount.value = 0
        viewModel.isDone.value = false
        viewModel.totalCount.value = selectedApps.size
        var isSuccess = true
        var errorCount = 0
        selectedApps.forEach {
            withContext(Dispatchers.Main) {
                viewModel.currentLabel.value = it.label
            }
            // The count goes up before runAction is called, so the app being processed already
            // counts toward progress.
            viewModel.doneCount.value++

            val success = runAction(appAction, it)
            if (!success) {
                errorCount++
                viewModel.failedLabels.add(viewModel.currentLabel.value)
            }

            // Once any app fails this stays false, but the loop still runs the action for the
            // remaining apps.
            isSuccess = isSuccess && success
        }

        // isDone is set only on the failure path; on success it keeps the false written before the
        // loop and onSuccess takes over.
        if (!isSuccess) {
            viewModel.hasFailures.value = true
            viewModel.isDone.value = true
        } else {
            viewModel.hasFailures.value = false
            withContext(Dispatchers.Main) {
                // The toast text follows viewModel.actionType, not appAction; for any other action
                // type no toast is shown, but onSuccess still runs.
                if (viewModel.actionType.value == ProcessingFilesAction.UNINSTALL) {
                    Toast.makeText(context, R.string.msg_successful_uninstalled, Toast.LENGTH_LONG).show()
                } else if (viewModel.actionType.value == ProcessingFilesAction.DISABLE) {
                    Toast.makeText(context, R.string.msg_successful_disable, Toast.LENGTH_LONG).show()
                } else if (viewModel.actionType.value == ProcessingFilesAction.STOP) {
                    Toast.makeText(context, R.string.msg_successful_stop, Toast.LENGTH_LONG).show()
                }
                onSuccess()
            }
        }
    }
}
