/*
 * Suspending job that ends the view model's current key action and resets its selected index to 0.
 * If state is already false, it cancels, cleans up and reports status 2 at once. Otherwise it
 * waits until 150 ms have passed since lastUpdateTime, reports status 1 and clears state.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StatusHideJob(
    private val viewModel: RemoteViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!viewModel.state.value) {
            viewModel.scope?.cancel()
            viewModel.cleanupAction.invoke()
            App.services.remoteInput?.sendStatus(viewModel.selectedIndex, 2, viewModel.retryCount)
            viewModel.setSelectedIndex(0)
            return
        }
        val timeSinceLastCall = System.currentTimeMillis() - viewModel.lastUpdateTime
        // Called 40 ms after the last update, it sleeps 110 ms; at 150 ms or later it goes on at
        // once.
        val delayNeeded = 150L - timeSinceLastCall
        if (delayNeeded > 0) {
            delay(delayNeeded)
        }
        App.services.remoteInput?.sendStatus(viewModel.selectedIndex, 1, viewModel.retryCount)
        viewModel.state.value = false
        viewModel.scope?.cancel()
        viewModel.setSelectedIndex(0)
    }
}
