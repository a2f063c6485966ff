/*
 * After a failure, switches to the main dispatcher and clears both the connecting and connected
 * flags of the view model, whatever the error.
 */
package app.ui4

import app.log.LogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleErrorTask(private val viewModel: PairingViewModel) {
    suspend operator fun invoke(error: Throwable) {
        val logger = LogHolder.logger
        error.message
        withContext(Dispatchers.Main) {
            viewModel.connecting.value = false
            viewModel.connected = false
        }
    }
}
