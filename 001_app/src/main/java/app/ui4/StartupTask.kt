/*
 * Loads the view model's device list in one of three ways chosen by scanMode. isScanning is set on
 * the main thread before the load and cleared after it. An Exception thrown inside the branches is
 * recorded through ErrorLog.record() and not rethrown, so the clearing step still runs afterwards.
 */
package app.ui4

import app.logging.ErrorLog
import app.network.NetworkUtils
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fills the device list according to the current scan mode. */
internal suspend fun StartupTask(viewModel: PairingViewModel) {
    withContext(Dispatchers.Main) {
        viewModel.isScanning.value = true
    }
    try {
        when (viewModel.scanMode.intValue) {
            0 -> {
                // Discovery state is reset first, then discoverDevices runs on the IO dispatcher.
                viewModel.resetDiscovery()
                withContext(Dispatchers.IO) {
                    viewModel.discoverDevices()
                }
            }

            1 -> {
                val address = NetworkUtils.getIpAddress(App.getAppContext())
                // Without an address, the message is shown on the main thread and no scan runs.
                if (address == null) {
                    withContext(Dispatchers.Main) {
                        showNoNetworkMessage()
                    }
                } else {
                    // -256 is 0xFFFFFF00, a /24 mask
                    viewModel.scanSubnet(address, -256)
                }
            }

            else -> {
                viewModel.clearDevices()
                val savedDevices = viewModel.savedDevices
                // The saved devices are added while holding the devices list's monitor, matching
                // any other code that synchronizes on that list.
                synchronized(viewModel.devices) {
                    viewModel.devices.addAll(savedDevices)
                }
            }
        }
    } catch (e: Exception) {
        ErrorLog.record()
    }
    withContext(Dispatchers.Main) {
        viewModel.isScanning.value = false
    }
}
