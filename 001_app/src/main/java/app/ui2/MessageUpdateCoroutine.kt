/*
 * Sets the status text, raises isSelectingAll and installs a new, uncompleted scanResult.
 */
package app.ui2

import kotlinx.coroutines.CompletableDeferred

fun MessageUpdateCoroutine(viewModel: FileScanViewModel, message: String) {
    viewModel.statusText.value = message
    viewModel.isSelectingAll.value = true
    viewModel.scanResult = CompletableDeferred()
}
