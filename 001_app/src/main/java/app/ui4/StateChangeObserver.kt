/*
 * Routes LiveData changes to a view model, choosing the handling by the group number given at
 * construction. Group 1 merges a discovered ADB service into the pairing view model's device list.
 * When the service matches the selected or connected device, it refreshes the selection or pairs
 * again. Group 0 writes the service's address into the selected host and, while pairing is
 * flagged, launches a pairing setup or a main-thread job. Any other group treats the value as a
 * Boolean that may start the ADB launch task.
 */
package app.ui4

import adb.AdbServiceInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.log.LogHolder
import app.ui.AdbLaunchTask
import app.ui.AdbViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The target must be a PairingViewModel for groups 0 and 1 and an AdbViewModel otherwise; a
 * mismatch throws ClassCastException on the first change.
 */
class StateChangeObserver(val target: AndroidViewModel, val group: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (this.group) {
            // Keeps the device list in step with a discovered or lost service
            1 -> {
                val serviceInfo = value as AdbServiceInfo
                val ip = serviceInfo.ip
                val port = serviceInfo.port
                val viewModel = target as PairingViewModel
                val devices = viewModel.devices
                // An empty IP or a port of zero or below means the service went away, which the
                // else branch handles by removal.
                if (ip.isNotEmpty() && port > 0) {
                    // A name already stored for this IP takes precedence over the advertised
                    // service name.
                    val knownName = viewModel.deviceNames[ip]
                    val device = DeviceInfo(
                        knownName ?: serviceInfo.serviceName,
                        ip,
                        port,
                        true,
                    )
                    device.toString()
                    val deviceIp = device.ip
                    // Matching is by IP alone, so a known Wi-Fi device on port 5555 rediscovered
                    // on port 37000 keeps its entry and only its port changes.
                    val existing = devices.firstOrNull { item -> item.ip == deviceIp }
                    if (existing == null) {
                        viewModel.addDevice(device)
                    } else if (existing.isWifi && existing.port != device.port) {
                        // The position is looked up and checked because the list is updated by
                        // index; a non-Wi-Fi entry keeps its old port.
                        val index = devices.indexOf(existing)
                        if (index >= 0) {
                            devices[index] = existing.copy(port = device.port)
                        }
                    }
                    // When the selected Wi-Fi device has this IP, the selection is replaced with
                    // the new port but keeps its existing name.
                    if (viewModel.getSelectedDevice()?.isWifi == true && viewModel.getSelectedDevice()?.ip == deviceIp) {
                        val logger = LogHolder.logger
                        device.toString()
                        viewModel.selectedDevice.value =
                            DeviceInfo(viewModel.getSelectedDevice()?.name ?: serviceInfo.serviceName, device.ip, device.port, true)
                    }
                    // Only a connected session that is not mid-connection and uses this IP pairs
                    // again; the running pairing job is cancelled before pairing with the new
                    // port.
                    if (viewModel.isConnected() && !viewModel.connecting.value && deviceIp == viewModel.getDeviceInfo().ip) {
                        val logger = LogHolder.logger
                        device.toString()
                        viewModel.pairingJob?.cancel()
                        viewModel.pairWithDevice(device)
                    }
                } else {
                    // The IP may be empty here, so entries are matched by service name instead.
                    devices.removeIf { item -> item.name == serviceInfo.serviceName }
                }
            }
            // Mirrors the discovered service into the selected address
            0 -> {
                val serviceInfo = value as AdbServiceInfo
                val ip = serviceInfo.ip
                val port = serviceInfo.port
                val viewModel = target as PairingViewModel
                if (ip.isNotEmpty() && port > 0) {
                    // Host and port joined with a colon, for example host:5555.
                    val address = "$ip:$port"
                    viewModel.selectedHostState.value = address
                    // While pairing is flagged, an address that arrives before pairing has started
                    // runs PairingChannelSetup, and later addresses run PostOnMainJob instead.
                    if (viewModel.pairingFlag.value) {
                        if (!viewModel.pairingStarted) {
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                PairingChannelSetup(
                                    viewModel,
                                    address,
                                )()
                            }
                        } else {
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                PostOnMainJob(
                                    viewModel,
                                    address,
                                )()
                            }
                        }
                    }
                    // The selected address is replaced when it is empty, when the check on it and
                    // the IP returns true, or when it is on the same network and the service is
                    // not local.
                    val sameNetwork = viewModel.isSameNetwork(viewModel.getSelectedAddress())
                    if (viewModel.getSelectedAddress().isEmpty() || v9.l_2.y0(
                            viewModel.getSelectedAddress(),
                            ip,
                            false,
                        ) || sameNetwork && !serviceInfo.isLocal
                    ) {
                        viewModel.setSelectedAddress(address)
                    }
                } else if (viewModel.getSelectedAddress().isNotEmpty() && ip.isEmpty() && port <= 0) {
                    viewModel.setSelectedAddress(
                        viewModel.getSelectedAddress().split(":").first(),
                    )
                }
            }
            else -> {
                // For every other group the value must be a Boolean.
                val enabled = value as Boolean
                val adbViewModel = target as AdbViewModel
                // True starts AdbLaunchTask unless a shutdown was requested, in which case only
                // the starting flag is cleared; false does nothing.
                if (enabled && !adbViewModel.shutdownRequested) {
                    adbViewModel.viewModelScope.launch {
                        AdbLaunchTask(adbViewModel)()
                    }
                } else if (enabled) {
                    adbViewModel.starting = false
                }
            }
        }
    }

}
