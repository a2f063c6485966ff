/*
 * Maps an integer index to one action on PairingViewModel; several indexes share an action, and
 * unmatched indexes set stateMap false.
 */
package app.ui4

import app.hid.NetworkType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelAction(private val index: Int, private val viewModel: app.ui4.PairingViewModel) {
    operator fun invoke() {
        when (index) {
            0 -> viewModel.setManualMode(false)
            1 -> viewModel.disconnect()
            2 -> viewModel.discovering.value = false
            3 -> viewModel.setManualMode(false)
            4 -> viewModel.discovering.value = false
            5 -> viewModel.restartDiscovery()
            6 -> {
                val selectedDevice = viewModel.getSelectedDevice()
                // The !! throws NullPointerException when getSelectedDevice returns null, so this
                // action assumes a device is already selected.
                viewModel.pairWithDevice(selectedDevice!!)
            }
            7 -> viewModel.pairingStatus.value = NetworkType.UNKNOWN
            8 -> viewModel.disconnect()
            9 -> viewModel.stateMap.value = true
            10 -> viewModel.stateMap.value = false
            11 -> {
                viewModel.stateMap.value = false
                // stateMap is cleared first, then RetryLoop runs on the IO dispatcher in
                // viewModelScope, so it does not block the caller and is cancelled when the view
                // model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) { app.ui4.RetryLoop(viewModel).run() }
            }
            else -> viewModel.stateMap.value = false
        }
    }
}
