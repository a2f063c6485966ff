/*
 * Builds the Compose screens for finding, saving and editing devices, the help and notice sheets
 * they open, and a check for typed addresses. ConnectionScreen gets one ConnectViewModel, starts
 * pairing discovery when it enters composition and stops it when it leaves. Three tabs each
 * receive that model. Saved devices arrive as a flow from SavedDevices, and each DeviceCard writes
 * edits back through SavedDevices.updateDevice or deletes through removeSavedDevice on its own
 * coroutine scope. Dialogs and sheets appear from boolean state held by the caller, and the caller
 * clears that state in onDismiss. isValidAddress is a pure check that holds no UI state.
 */
package app.ui4

import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.AlertDialog
import androidx.navigation.NavHostController
import dev.talbera.atvtools.R
import dev.talbera.atvtools.screens.connect.ConnectViewModel
import dev.talbera.atvtools.screens.connect.SavedDevices
import dev.talbera.atvtools.screens.connect.refreshOnLifecycleState
import dev.talbera.atvtools.screens.connect.removeSavedDevice
import kotlinx.coroutines.launch

/**
 * Shows text in a modal bottom sheet only while visible is true. Swiping the sheet away and
 * pressing OK both call onDismiss, so the caller hides the sheet by clearing visible there.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowLinkButton(visible: Boolean, onDismiss: () -> Unit, text: String) {
    val textColor = MaterialTheme.colorScheme.onSurface
    if (visible) {
        ModalBottomSheet(onDismissRequest = onDismiss) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text, color = textColor)
                TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
            }
        }
    }
}

/**
 * Hosts the device connection flow: a tab row, a spinner while the model scans or connects, the
 * selected tab's content, and overlays for pairing, help and a version notice.
 */
@Composable
fun ConnectionScreen(
    host: NavHostController,
    onBack: (() -> Unit)? = null,
    wifiOnly: Boolean = false,
    landscapeOnly: Boolean = false,
    cSelectedDevice: Int = 0
) {
    val context = LocalContext.current
    val app = LocalContext.current.applicationContext as Application
    // The factory hands the Application to the model, and viewModel() returns the same instance
    // for this owner across recompositions, so discovery state survives them.
    val pairingVm: ConnectViewModel = viewModel(factory = ViewModelProvider.AndroidViewModelFactory(app))
    // The saved list starts empty until the flow emits.
    val savedDevices by SavedDevices.devices.collectAsState(emptyList())
    val isScanning = pairingVm.discovering.value
    val isConnecting = pairingVm.connecting.value
    var showHelp by remember { mutableStateOf(false) }
    var showAbout by remember { mutableStateOf(false) }
    // The model's back action is reassigned on every composition, but the lambda is rebuilt only
    // when onBack or host changes. A supplied onBack takes priority over navigating up.
    pairingVm.callback = remember(onBack, host) {
        {
            if (onBack != null) onBack() else host.navigateUp()
        }
    }
    // Because the lifecycle state is collected as Compose state, the effect below restarts on
    // every lifecycle transition and hands the model the current state each time.
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // Tab titles are read once, and their order must match the indexes used in the when block
    // below.
    val tl = remember {
        listOf(
            context.getString(R.string.view_discovered_local),
            context.getString(R.string.Menu),
            context.getString(R.string.Manual_Setup)
        )
    }
    // Falls back to "1.0" when the package info has no version name
    val version = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0"
    } catch (_: PackageManager.NameNotFoundException) {
        "1.0"
    }
    var showVersionInfo by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Runs once. The version notice appears only for names containing "beta", such as "2.0-beta1",
    // and never for the "1.0" fallback.
    LaunchedEffect(Unit) { showVersionInfo = version.contains("beta") }
    LaunchedEffect(lifecycleState.value) { refreshOnLifecycleState(pairingVm, lifecycleState) }
    // Discovery starts once when the screen enters composition, and the DisposableEffect at the
    // end stops it.
    LaunchedEffect(Unit) { pairingVm.startPairingDiscovery() }

    // The selected tab is remembered without a key, so cSelectedDevice only sets the starting tab
    // and later changes to it are ignored.
    Scaffold { innerPadding ->
        var selectedTab by remember { mutableIntStateOf(cSelectedDevice) }
        Column(Modifier.fillMaxSize().padding(innerPadding)) {
            TabRow(selectedTabIndex = selectedTab) {
                tl.forEachIndexed { index, title ->
                    Tab(selected = selectedTab == index, onClick = { selectedTab = index }, text = { Text(title) })
                }
            }
            // While the model is scanning or connecting, a 48 dp spinner sits between the tabs and
            // the content.
            if (isScanning || isConnecting) {
                ShowSpacer(48.dp)
            }
            // Index 0 shows discovered devices and 1 shows the saved list with a help hook. Any
            // other index, here 2, shows the manual entry tab.
            when (selectedTab) {
                0 -> DiscoveredTab(pairingVm)
                1 -> SavedDevicesTab(pairingVm, savedDevices, onHelp = { showHelp = true })
                else -> ManualTab(pairingVm)
            }
        }
        // These overlays come after the column in the scaffold content, so they draw over the
        // tabs. The pairing dialog follows the model's flag rather than local state.
        if (pairingVm.pairingDialogVisible.value) PairingDialog(pairingVm)
        if (showHelp) {
            ShowSetupInstructions(onDismiss = { showHelp = false })
        }
        if (showAbout) {
            ShowHelpDialog(pairingVm, onDismiss = { showAbout = false })
        }
        // The sheet's text is the version name itself.
        ShowLinkButton(showVersionInfo, { showVersionInfo = false }, version)
    }

    // Keyed on the model, so discovery stops when this screen leaves composition, balancing the
    // start above.
    DisposableEffect(pairingVm) { onDispose { pairingVm.stopPairingDiscovery() } }
}

fun setMutableValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Draws one saved device as a card. A tap calls onClick, a long press opens an Edit/Remove menu,
 * and Edit opens a dialog whose checked values are written back through SavedDevices.
 */
@Composable
fun DeviceCard(device: DeviceInfo, isSelected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    var showEdit by remember { mutableStateOf(false) }
    var errorText by remember { mutableStateOf("") }
    // The draft name and port are remembered from the first device passed in. The Edit item
    // reloads them, so a cancelled edit does not carry over into the next one.
    var name by remember { mutableStateOf(device.name) }
    var port by remember { mutableStateOf(device.port.toString()) }
    val scope = rememberCoroutineScope()
    var menuExpanded by remember { mutableStateOf(false) }
    Card(
        modifier = modifier.combinedClickable(onLongClick = { menuExpanded = true }, onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        // The Box anchors the dropdown menu to the card's content.
        Box {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(device.name, style = MaterialTheme.typography.titleMedium)
                    Text(device.port.toString(), style = MaterialTheme.typography.bodyMedium)
                }
                if (isSelected) Icon(Icons.Default.Check, contentDescription = null)
            }
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                DropdownMenuItem(text = { Text("Edit") }, onClick = {
                    menuExpanded = false
                    name = device.name
                    port = device.port.toString()
                    errorText = ""
                    showEdit = true
                })
                // Removal runs in the card's coroutine scope, so it is cancelled if the card
                // leaves composition before it finishes.
                DropdownMenuItem(text = { Text("Remove") }, onClick = {
                    menuExpanded = false
                    scope.launch { removeSavedDevice(device) }
                })
            }
        }
    }
    if (showEdit) {
        AlertDialog(
            title = { Text("Edit device") },
            text = {
                Column {
                    OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Name") })
                    OutlinedTextField(value = port, onValueChange = { port = it }, label = { Text("Port") })
                    // The error stays visible until Edit is chosen again, because typing does not
                    // clear it.
                    if (errorText.isNotEmpty()) Text(errorText, color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { showEdit = false }) { Text(stringResource(android.R.string.cancel)) } },
            confirmButton = {
                // A blank name, or a port that is not a number in 1..65535, is rejected here.
                TextButton(onClick = {
                    val portNumber = port.toIntOrNull()
                    if (name.isBlank() || portNumber == null || portNumber !in 1..65535) {
                        errorText = "Invalid name or port"
                    } else {
                        // copy keeps the device's other fields and replaces only name and port.
                        // For example, "TV" with "5555" saves port 5555, and the dialog closes
                        // only after updateDevice returns.
                        scope.launch {
                            SavedDevices.updateDevice(device.copy(name = name, port = portNumber))
                            showEdit = false
                        }
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            onDismissRequest = { showEdit = false }
        )
    }
}

/**
 * Shows the help title, message and a close button in a centred card with a spinner on top.
 * onDismissRequest is empty, so back presses and outside taps do nothing and only the button calls
 * onDismiss.
 */
@Composable
fun ShowHelpDialog(pairingVm: ConnectViewModel? = null, onDismiss: () -> Unit, padding: Dp = 32.dp, iconSize: Dp = 80.dp) {
    val context = LocalContext.current
    val title = stringResource(R.string.help_title)
    val message = stringResource(R.string.help_message)
    val buttonText = stringResource(R.string.help_close)
    Dialog(onDismissRequest = {}) {
        Card {
            Column(Modifier.padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
                ShowSpacer(iconSize)
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(message, style = MaterialTheme.typography.bodyMedium)
                TextButton(onClick = onDismiss) { Text(buttonText) }
            }
        }
    }
}

/**
 * Wraps any content in a dialog card with an OK button below it. As in the help dialog, only that
 * button dismisses it.
 */
@Composable
fun ShowBottomSheet(onDismiss: () -> Unit, padding: Dp = 32.dp, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = {}) {
        Card {
            Column(Modifier.padding(padding)) {
                content()
                TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
            }
        }
    }
}

/**
 * Shows a dialog card with a spinner of indicatorSize and three blank spacers. With the defaults
 * it is 80+56+32+56 dp, plus three 32 dp gaps and 16 dp of padding on each side, giving 352 dp
 * tall. The empty onDismissRequest and the lack of any button mean it stays until the caller stops
 * composing it.
 */
@Composable
fun ShowSizedPanel(
    padding: Dp = 16.dp,
    titleHeight: Dp = 56.dp,
    buttonHeight: Dp = 56.dp,
    iconSize: Dp = 32.dp,
    spacing: Dp = 32.dp,
    indicatorSize: Dp = 80.dp
) {
    Dialog(onDismissRequest = {}) {
        Card {
            Column(
                Modifier.padding(padding),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ShowSpacer(indicatorSize)
                Spacer(Modifier.height(titleHeight))
                Spacer(Modifier.size(iconSize))
                Spacer(Modifier.height(buttonHeight))
            }
        }
    }
}

/**
 * Renders one expandable row of a help list, where a tap anywhere on it toggles the description
 * and flips the arrow. A row that is not last gets a bottom divider, and when expanded also a
 * divider between title and description, so the last row never shows one.
 */
@Composable
fun ShowLabeledValue(title: String, description: String, isLast: Boolean) {
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().clickable { expanded = !expanded }) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            Text(title, modifier = Modifier.padding(8.dp), style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.weight(1f))
            Icon(
                if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.padding(8.dp)
            )
        }
        if (!isLast && expanded) {
            HorizontalDivider(Modifier.padding(horizontal = 8.dp))
        }
        if (expanded) {
            Text(
                description,
                modifier = Modifier.padding(8.dp).padding(start = 16.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        if (!isLast) {
            HorizontalDivider(Modifier.padding(horizontal = 8.dp))
        }
    }
}

/**
 * Lists five help topics in a bottom sheet as collapsible rows. Only the final topic gets isLast,
 * so it has no divider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowSetupInstructions(onDismiss: () -> Unit) {
    // skipPartiallyExpanded opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The Wi-Fi topic joins two string resources under "Android TV:" and "Fire TV:" headings,
    // separated by a blank line.
    val wifiAdbText = "Android TV:\n${stringResource(R.string.text9)}\n\nFire TV:\n${stringResource(R.string.text11)}"
    val instructions = listOf(
        HelpTopic(stringResource(R.string.help_adb_title), stringResource(R.string.help_adb_text)),
        HelpTopic(stringResource(R.string.help_wifi_adb_title), wifiAdbText),
        HelpTopic(stringResource(R.string.help_connect_title), stringResource(R.string.text13)),
        HelpTopic(stringResource(R.string.help_network_title), stringResource(R.string.help_network_text)),
        HelpTopic(stringResource(R.string.help_pairing_title), stringResource(R.string.help_pairing_text))
    )
    ModalBottomSheet(
        onDismissRequest = remember { { onDismiss() } },
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        instructions.forEachIndexed { index, topic ->
            ShowLabeledValue(topic.title, topic.text, index == instructions.lastIndex)
        }
    }
}

/**
 * Draws an indeterminate circular progress indicator at the given square size. This file uses it
 * above dialog content and under the tab row.
 */
@Composable
fun ShowSpacer(height: Dp) {
    CircularProgressIndicator(Modifier.size(height))
}

fun isValidAddress(value: String, defaultPort: String? = null, requirePort: Boolean = false): Boolean {
    val list = value.split(":")
    if (requirePort && list.size < 2) return false
    val hostName = list[0]
    val port: Int? = if (list.size > 1) list[1].toIntOrNull() else (defaultPort?.toIntOrNull() ?: 5555)
    if (hostName.length < 7 || port == null || port !in 1..65535) return false
    // Anything other than digits and dots is accepted as a host name
    if (hostName.any { !it.isDigit() && it != '.' }) return true
    // From here on, the host holds only digits and dots.
    val parts = hostName.split(".")
    // Exactly four parts are required, so "1.2.3" and "1.2.3.4.5" fail.
    if (parts.size != 4) return false
    val nums = parts.mapNotNull { it.toIntOrNull() }
    // An empty part, as in "10..0.1", yields no number and fails here.
    if (nums.size != 4) return false
    if (nums.any { it !in 0..255 }) return false
    return nums.joinToString(".") !in listOf("0.0.0.0", "255.255.255.255")
}
