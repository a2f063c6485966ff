/*
 * Adds one to the scan counter about once a second for as long as the view model reports a
 * connection.
 */
package app.ui4

import kotlinx.coroutines.delay

class CounterTickerTask(private val viewModel: PairingViewModel) {
    suspend operator fun invoke() {
        while (viewModel.isConnected()) {
            delay(1000)
            viewModel.scanCounter.value += 1
        }
    }
}
