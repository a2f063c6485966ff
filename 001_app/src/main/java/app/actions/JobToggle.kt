/*
 * Starts or cancels a background task for the settings view model, depending on kind. Kinds 0, 2
 * and any other value set isBusy and launch RunTask, RetryTask or ResetTask in a new
 * Dispatchers.IO scope, storing the Job in jobHolder. Kind 1 clears isBusy and cancels whatever
 * Job jobHolder holds.
 */
package app.actions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts one of the owner's background jobs (kinds 0, 2 and others) or cancels the running one (kind 1).
 */
class JobToggle(val owner: SettingsViewModel, val jobHolder: MutableState<Job?>, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = owner
                viewModel.isBusy.value = true
                jobHolder.value = CoroutineScope(Dispatchers.IO).launch(block = RunTask(viewModel))
            }
            1 -> {
                owner.isBusy.value = false
                // The safe call makes cancelling with no stored Job a no-op, though isBusy is
                // still cleared.
                jobHolder.value?.cancel()
            }
            2 -> {
                val viewModel = owner
                viewModel.isBusy.value = true
                jobHolder.value = CoroutineScope(Dispatchers.IO).launch(block = RetryTask(viewModel))
            }
            else -> {
                val viewModel = owner
                viewModel.isBusy.value = true
                jobHolder.value = CoroutineScope(Dispatchers.IO).launch(block = ResetTask(viewModel))
            }
        }
    }
}
