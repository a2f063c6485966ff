/*
 * Runs one InstallViewModel action, chosen by kind, each time it is invoked. Kind 0 completes
 * readySignal with CANCEL, but only while it is active, and then clears isVerified. Kinds 1 and 5
 * clear a flag, and kinds 2 to 4 all start the install job. Kind 6 launches a package on the IO
 * dispatcher, and any other kind clears isReady and progressText.
 */
package app.actions

import androidx.lifecycle.viewModelScope
import adb.ConflictResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Callbacks of the install screen; [kind] selects the action. */
class ToolsActions(@JvmField val viewModel: InstallViewModel, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val completion = ConflictResolution.CANCEL
                if (viewModel.readySignal.isActive) {
                    viewModel.readySignal.complete(completion)
                }
                viewModel.isVerified.value = false
            }

            1 -> viewModel.isDownloading.value = false
            2 -> viewModel.startInstallJob()
            3 -> viewModel.startInstallJob()
            4 -> viewModel.startInstallJob()
            5 -> viewModel.isSelectingFile.value = false
            6 -> {
                // A null pendingUri ends the call with no action; any other value is cast to
                // String.
                val packageName = viewModel.pendingUri.value as String? ?: return
                viewModel.viewModelScope.launch(Dispatchers.IO) { launchApp(packageName) }
            }

            else -> {
                viewModel.isReady.value = false
                viewModel.progressText.value = ""
            }
        }
    }
}
