/*
 * Draws the device screen: a scrolling device list, a bottom bar with an overflow menu, and
 * several dialogs that each appear when their flag is set. The plain Boolean flags are only read
 * here, and their dialogs close through the view model's dismiss calls. The three MutableState
 * holders are both read and written: the menu button opens the menu, and dismiss handlers clear
 * the menu, info and asset flags. The pairing dialog starts pairing when it enters composition and
 * stops it when it leaves.
 */
package app.ui4

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.AppDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The Boolean vals are fixed for each instance, so a change in them reaches the screen only
 * through a new DeviceContent. The MutableState fields let the composable change menu and dialog
 * visibility by itself.
 */
class DeviceContent(
    val wifiOnly: Boolean,
    val landscapeOnly: Boolean,
    val selectedIndex: Int,
    val viewModel: PairingViewModel,
    val devices: List<DeviceInfo>,
    val showAddressDialog: Boolean,
    val showPairingDialog: Boolean,
    val showDeviceDialog: Boolean,
    val showProgress: Boolean,
    val scope: CoroutineScope,
    val title: String,
    val context: Context,
    val menuExpanded: MutableState<Boolean>,
    val showInfoDialog: MutableState<Boolean>,
    val showAssetDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding())
        ) {
            // The orientation is read from LocalConfiguration, so a rotation recomposes this Box
            // and switches both the edge boxes and the inner side padding together.
            val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

            // In landscape the content keeps a 48dp strip free on both sides
            if (isLandscape) {
                Box(Modifier.fillMaxHeight().width(48.dp).align(Alignment.CenterStart))
                Box(Modifier.fillMaxHeight().width(48.dp).align(Alignment.CenterEnd))
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = if (isLandscape) 48.dp else 0.dp, end = if (isLandscape) 48.dp else 0.dp)
            ) {
                // The 64dp bottom padding lets the last items scroll clear of the menu row, which
                // is drawn over the bottom edge of the same Box.
                LazyColumn(
                    modifier = Modifier.padding(bottom = 64.dp),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    deviceList(viewModel, wifiOnly, landscapeOnly, selectedIndex, devices)
                }

                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted spacer takes all free width, which pushes the menu button to
                    // the end of the row.
                    Spacer(Modifier.weight(1f))
                    Box {
                        TextButton(onClick = { menuExpanded.value = true }, content = menuButtonContent)
                        // The menu sits in the same Box as its button, so it is placed next to the
                        // button. A tap outside clears menuExpanded.
                        DropdownMenu(
                            expanded = menuExpanded.value,
                            onDismissRequest = { menuExpanded.value = false }
                        ) {
                            DeviceMenuItems(viewModel, context, menuExpanded, showInfoDialog, showAssetDialog)
                        }
                    }
                }

                if (showAddressDialog) {
                    // The port is only shown when it differs from the default 5555
                    val address = if (viewModel.currentDevice().port == 5555) viewModel.currentDevice().ip else viewModel.currentDevice().ip + ":" + viewModel.currentDevice().port
                    val addressState = remember { mutableStateOf(address) }
                    AppDialog(
                        addressDialogTitle,
                        { AddressField(addressState) },
                        { AddressDialogHint(viewModel) },
                        { ConnectButton(viewModel, addressState) },
                        { viewModel.dismissAddressDialog() }
                    )
                }

                if (showPairingDialog) {
                    // Keyed on Unit, so startPairing runs once each time the dialog enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) { viewModel.startPairing() }
                    // onDispose runs when showPairingDialog turns false or the screen leaves
                    // composition, so each startPairing is matched by a stopPairing.
                    DisposableEffect(Unit) { onDispose { viewModel.stopPairing() } }
                    val pairingCode = remember { mutableStateOf(viewModel.pairingCode()) }
                    // This effect is keyed on the current code, so it re-runs whenever a
                    // recomposition reads a different value and copies that value into the local
                    // state. The state was seeded only once.
                    LaunchedEffect(viewModel.pairingCode()) { pairingCode.value = viewModel.pairingCode() }
                    val scanning = remember { mutableStateOf(false) }
                    // The result callback clears scanning before handing the result to the view
                    // model, so the scanning state ends however the launched activity returns.
                    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                        scanning.value = false
                        viewModel.onScanResult(result)
                    }
                    AppDialog(
                        pairingDialogTitle,
                        { PairingCodeContent(viewModel, context, launcher, pairingCode, scanning) },
                        { PairingDialogHint(viewModel) },
                        { PairButton(viewModel, context, pairingCode) },
                        { viewModel.dismissPairingDialog() }
                    )
                }

                if (showDeviceDialog) {
                    DeviceDialog(viewModel, { viewModel.dismissDeviceDialog() })
                }

                if (showProgress) {
                    ProgressOverlay(0f, 0f, 0f, 0f, 0f, 0f)
                }

                if (showInfoDialog.value) {
                    InfoDialog({ showInfoDialog.value = false })
                }

                val assetDialogVisible = showAssetDialog.value
                // Hiding the dialog happens at once, while the suspend call markAssetDialogSeen
                // runs later in scope. The trailing Unit makes the lambda a () -> Unit rather than
                // returning the launched Job.
                val onAssetDialogDismiss = {
                    showAssetDialog.value = false
                    scope.launch { markAssetDialogSeen(title) }
                    Unit
                }
                // The asset file name comes from a string resource. The text is read by sizing a
                // buffer with available(), reading it once and decoding it as UTF-8.
                val fileName = stringResource(2131820686)
                var text = ""
                try {
                    val stream = context.assets.open(fileName)
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    stream.close()
                    text = String(bytes, Charsets.UTF_8)
                } catch (e: IOException) {
                    // An unreadable asset leaves the dialog text empty
                }
                // Unlike the other dialogs, this one gets its visibility as an argument, so its
                // text is loaded even while the dialog is hidden.
                AssetTextDialog(assetDialogVisible, onAssetDialogDismiss, text)
            }
        }
    }
}
