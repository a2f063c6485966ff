/*
 * Copies the tree at a URI to the device and reports the outcome through the view model and the
 * progress notifier. It posts a progress update and switches to Main to start the service, then
 * clears the previous run's failure data before copying. Each failed entry is recorded with a
 * reason. Main-thread coroutines then show the success or reset state and clear the status.
 */
package app.ui.files

import android.net.Uri
import app.service.AppHelpers
import app.ui2.ProgressNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshStatus(viewModel: FileBrowserViewModel, uri: Uri) {
    ProgressNotifier.update(true, null, null, null, null, null, null, null, null, AppHelpers.appContext().getString(2131821391), 1022)
    withContext(Dispatchers.Main) { (ServiceStartCoroutine(2, null) as suspend CoroutineScope.() -> Unit)(this) }
    // Cleared before the copy so the failure list and cache reflect only this run. The loop below
    // reads resultCache for each failure reason and falls back to a string resource.
    viewModel.pendingFiles.clear()
    viewModel.resultCache.clear()
    viewModel.fileCount.k(0)
    viewModel.isPasting.value = false
    val result = viewModel.copyTreeToDevice(uri)
    var ok = 0
    var total = 0
    // Count successful entries and record a message for every failed one
    for (entry in result.entries) { total++; if (entry.value) ok++ else viewModel.pendingFiles.add("${entry.key}: ${viewModel.resultCache[entry.key] ?: AppHelpers.appContext().getString(2131820841)}") }
    // An empty result counts as failure. For example, 3 of 3 succeeds, 2 of 3 fails, and 0 of 0
    // fails.
    val success = ok == total && total > 0
    if (success) withContext(Dispatchers.Main) { (ShowLoadingStateCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)(this) } else withContext(Dispatchers.Main) { (ResetStateCoroutine2(viewModel, null) as suspend CoroutineScope.() -> Unit)(this) }
    withContext(Dispatchers.Main) { (ClearStatusCoroutine(2, null) as suspend CoroutineScope.() -> Unit)(this) }
}
