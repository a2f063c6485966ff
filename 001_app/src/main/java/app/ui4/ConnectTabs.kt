package app.ui4

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.core.content.ContextCompat
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import dev.talbera.atvtools.R
import dev.talbera.atvtools.utils.NetworkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.screens.connect.SavedDevices
import dev.talbera.atvtools.screens.connect.onPairingResult

/** One topic of the help sheet. */
data class HelpTopic(val title: String, val text: String)

/** The discovered tab: the devices the scan, SSDP and mDNS found; a click connects. */
@Composable
fun DiscoveredTab(vm: ConnectViewModel) {
    // The first showing searches; later searches come from the lifecycle and the refresh button
    LaunchedEffect(Unit) { if (vm.devices.isEmpty() && !vm.discovering.value) vm.searchDevices() }
    LazyColumn(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.view_discovered_local), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                TextButton(onClick = { vm.searchDevices() }, enabled = !vm.discovering.value) { Text("Refresh") }
            }
        }
        val network = vm.networkType.value
        if (network != NetworkType.WIFI && network != NetworkType.ETHERNET && network != NetworkType.UNKNOWN) {
            item { Text("Connect the phone to the TV's Wi-Fi or Ethernet network to find it", color = MaterialTheme.colorScheme.error) }
        }
        items(vm.devices.toList(), key = { it.ip }) { device ->
            Card(Modifier.fillMaxWidth().clickable { vm.connect(device) }.testTag("device_" + device.ip)) {
                Column(Modifier.padding(16.dp)) {
                    Text(device.name, style = MaterialTheme.typography.titleMedium)
                    Text(device.ip + ":" + device.port, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/** The menu tab: the saved devices (click connects, long press edits or removes), each pinged. */
@Composable
fun SavedDevicesTab(vm: ConnectViewModel, devices: List<DeviceInfo>, onHelp: () -> Unit) {
    LazyColumn(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(devices, key = { it.ip }) { device ->
            var online by remember(device) { mutableStateOf<Boolean?>(null) }
            LaunchedEffect(device) { online = SavedDevices.ping(device) }
            DeviceCard(device, vm.getCurrentDevice().ip == device.ip && vm.connected.value, Modifier.fillMaxWidth().testTag("saved_" + device.ip)) {
                vm.connect(device)
            }
            if (online == true) Text("Server online", style = MaterialTheme.typography.bodySmall)
        }
        item {
            Row {
                TextButton(onClick = onHelp) { Text("Help") }
                TextButton(onClick = { vm.viewModelScope.launch(Dispatchers.IO) { RetryLoop(vm) } }) { Text("Restart ADB") }
            }
        }
    }
}

/** The manual tab: host[:port] (default port 5555), connect when the address is valid. */
@Composable
fun ManualTab(vm: ConnectViewModel) {
    var address by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(address, { address = it.trim() }, label = { Text("Address") }, singleLine = true)
        Button(onClick = {
            val host = address.substringBefore(":")
            vm.connect(DeviceInfo(host, host, address.substringAfter(":", "5555").toInt()))
        }, enabled = isValidAddress(address)) { Text(stringResource(R.string.Manual_Setup)) }
        // Android 13 and newer ask for the notification first (the reply comes through it); a second tap pairs
        val context = LocalContext.current
        val askNotifications = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
        TextButton(onClick = {
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) askNotifications.launch(Manifest.permission.POST_NOTIFICATIONS)
            else vm.pairThisDevice()
        }) { Text(stringResource(R.string.pair_this_device)) }
    }
}

/** Pairing code (up to 6 digits) for the device whose connection failed. */
@Composable
fun PairingDialog(vm: ConnectViewModel) {
    var code by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { vm.dismissPairing(); vm.setPairingDialogVisible(false) },
        title = { Text(stringResource(R.string.pairing_device_title)) },
        text = {
            Column {
                Text(stringResource(R.string.pairing_receive_code, vm.getPairingAddress()))
                OutlinedTextField(code, { v -> if (v.length <= 6 && v.all { it.isDigit() }) code = v }, label = { Text(stringResource(R.string.pairing_reply_hint)) })
            }
        },
        confirmButton = {
            TextButton(onClick = { vm.pair(vm.getPairingAddress(), code) { ok, out -> vm.onPairingResult(ok, out) } }, enabled = code.length == 6) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = { TextButton(onClick = { vm.dismissPairing(); vm.setPairingDialogVisible(false) }) { Text(stringResource(android.R.string.cancel)) } },
    )
}
