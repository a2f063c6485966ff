/*
 * Connects to the current device's IP on port 19002 in the background.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.lifecycle.viewModelScope
import device.AdbClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun startRemoteConnection(viewModel: RemoteViewModel) {
    var x = AdbClientFactory.currentDevice().ip
    // Work launched in viewModelScope is cancelled when the view model is cleared.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        startConnection(x, 19002)
    }
}
