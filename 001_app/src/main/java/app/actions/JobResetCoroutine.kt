/*
 * Cancels the view model's install job, waits for it to finish, then resets the view model on the
 * main dispatcher.
 */
package app.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

class JobResetCoroutine(
    private val viewModel: InstallViewModel,
) {
    suspend operator fun invoke() {
        viewModel.installJob?.cancelAndJoin()
        withContext(Dispatchers.Main) {
            viewModel.reset()
        }
    }
}
