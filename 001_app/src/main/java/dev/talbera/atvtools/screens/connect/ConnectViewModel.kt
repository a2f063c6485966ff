package dev.talbera.atvtools.screens.connect

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import dev.talbera.atvtools.App
import dev.talbera.atvtools.AppContextHolder
import dev.talbera.atvtools.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class ConnectViewModel {
    private val searching: MutableState<Boolean> = mutableStateOf(false)
    private val scanProgress: MutableState<Int> = mutableStateOf(0)

    private fun startDiscovery() {
    }

    private suspend fun discoverSsdpServices() {
    }

    private suspend fun discoverLocalDevices() {
        val appSetId = com.google.android.gms.internal.appset.f.t(AppContextHolder.getContext())
        if (appSetId == null) {
            withContext(Dispatchers.Main) {
                onNoLocalAddress()
            }
        } else {
            // -256 == 0xFFFFFF00 (255.255.255.0)
            scanForOpenPortsInLocalNetwork(appSetId, -256)
        }
    }

    private fun onNoLocalAddress() {
    }

    private suspend fun scanForOpenPortsInLocalNetwork(appSetId: String, port: Int) {
    }

    private fun clearDevices() {
    }

    private var connectionDiscovery: androidx.constraintlayout.core.widgets.analyzer.e_2? = null
    private val ipPortStates: Map<String, MutableState<Boolean>> = mutableMapOf()
    private val connecting: MutableState<Boolean> = mutableStateOf(false)
    private val devices: MutableList<NetworkDevice> = mutableListOf()
    private val pendingDevices: MutableList<NetworkDevice> = mutableStateListOf()
    private val pairing: MutableState<Boolean> = mutableStateOf(false)
    private suspend fun saveDiscoveryIndex(index: Int) {
        Repositories.settings.saveDiscoveryIndex(index)
    }

    private suspend fun pair(
        pairAddress: String,
        pairingCode: String,
        result: (String?, Boolean) -> Unit
    ) {
        val pairResult = App.adbConnection.pair(pairAddress, pairingCode)
        // Pairing counts as successful only if the adb output contains "Successfully paired to". A
        // null result counts as a failure.
        val paired = pairResult?.contains("Successfully paired to") == true

        if (paired) {
            val ip = pairAddress.split(":")[0]
            ipPortStates.keys.filter { it.startsWith("$ip:") }.forEach {
                ipPortStates[it]?.value = false
            }
        }

        // This runs whether or not pairing succeeded, so the pairing flag is always cleared.
        withContext(Dispatchers.Main) {
            pairing.value = false
            result(pairResult, paired)
        }
    }

    private suspend fun searchDevices() {
        withContext(Dispatchers.Main) {
            searching.value = true
        }

        try {
            // 0 starts discovery and SSDP, 1 scans the local subnet, and any other value rebuilds
            // the device list from pendingDevices.
            when (scanProgress.value) {
                0 -> {
                    startDiscovery()
                    discoverSsdpServices()
                }
                1 -> {
                    discoverLocalDevices()
                }
                else -> {
                    clearDevices()
                    synchronized(devices) {
                        devices.addAll(pendingDevices)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        withContext(Dispatchers.Main) {
            // The discovery object stays alive while a connection is in progress. Otherwise it is
            // released and nulled so i() runs once.
            if (!connecting.value) {
                connectionDiscovery?.i()
                connectionDiscovery = null
            }
            searching.value = false
        }
    }

    private var deviceAddress: String = ""
    private suspend fun handlePairingCode(code: String) {
        val pairResult = App.adbConnection.pair(getDeviceAddress(), code)
        // This uses the same success test as pair().
        val paired = pairResult?.contains("Successfully paired to") == true

        withContext(Dispatchers.Main) {
            handlePairingResult(paired, pairResult)
        }
    }

    private fun handlePairingResult(paired: Boolean, pairResult: String?) {
    }

    private fun getDeviceAddress(): String = deviceAddress

}
