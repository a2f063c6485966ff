/*
 * Renders a remote-control keypad with a device picker above it. Devices are collected from the
 * view model's devicesState and sorted by name, and the first one to arrive becomes the default
 * selection, held as an id in showProgress, while isLoading opens and closes the picker menu.
 * Discovery on the view model starts when the panel enters composition and stops when it leaves.
 * Each digit, punctuation, edit and colour key passes a fixed integer code to ViewModelPanel or
 * ColorButton.
 */
package app.ui7

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.automirrored.filled.KeyboardReturn
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier is applied to the outer column; the view model supplies the device list
 * and receives the discovery and selection calls.
 */
@Composable
fun KeypadPanel(modifier: Modifier, viewModel: RemoteViewModel) {
    // Icons for digits 0 to 9, indexed by the digit itself so that iconResIds[n] draws n.
    val iconResIds = arrayOf(
        R.drawable.ic_keypad0, R.drawable.ic_keypad1, R.drawable.ic_keypad2,
        R.drawable.ic_keypad3, R.drawable.ic_keypad4, R.drawable.ic_keypad5,
        R.drawable.ic_keypad6, R.drawable.ic_keypad7, R.drawable.ic_keypad8,
        R.drawable.ic_keypad9
    )
    val context = LocalContext.current
    val devicesState = viewModel.devicesState.collectAsState()
    // True while the device menu is expanded; tapping the field toggles it, and dismissing the
    // menu or picking a device clears it.
    var isLoading = remember { mutableStateOf(false) }
    // Id of the chosen device, or null before any device has been seen.
    var showProgress = remember { mutableStateOf<String?>(null) }
    val configuration = LocalConfiguration.current

    val isLandscapeMode = configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    val scrollState = rememberScrollState()
    // Measured field width in pixels, used to size the menu to match the field; it stays 0 until
    // the first layout pass.
    val fieldWidth = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    // Get all devices and sort by name
    val devicesList = devicesState.value
    // Re-sorted only when the collected list instance changes; equal names keep their incoming
    // order because sortedWith is stable.
    val sortedDevices = remember(devicesList) {
        devicesList.sortedWith(compareBy { it.name })
    }

    // Keep a device selected once the list arrives
    LaunchedEffect(devicesList) {
        // Only fills an empty selection, so later list updates never override a user's pick, and
        // an empty list leaves it null. If the chosen device later drops out of the list, the id
        // stays and the label falls back to the use_net string.
        if (showProgress.value == null) {
            showProgress.value = devicesState.value.firstOrNull()?.id
        }
    }
    // Keyed on Unit, so discovery starts once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.startDiscovery()
    }
    // Paired with the launch above, so discovery stops when the panel leaves composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.stopDiscovery() }
    }

    // Main container; scrolls as a whole in landscape
    Column(modifier = modifier.then(if (isLandscapeMode) Modifier.fillMaxSize().verticalScroll(scrollState) else Modifier)) {
        // Weighted spacers above and below the keys centre them vertically in portrait; in
        // landscape the column scrolls and has no fixed height to divide, so they are skipped.
        if (!isLandscapeMode) {
            Spacer(modifier = Modifier.weight(1f))
        }
        // The picker stays hidden until at least one device is known.
        if(sortedDevices.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxWidth(1f).padding(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 8.dp)) {
                Column(modifier = Modifier.fillMaxWidth(1f)) {
                    // onSizeChanged comes before the padding, so the recorded width covers the
                    // whole field and the menu below lines up with its edges; clickable also comes
                    // before the padding, so a tap anywhere in the field toggles the menu.
                    Box(
                        modifier = Modifier.fillMaxWidth(1f)
                            .height(56.dp)
                            .onSizeChanged { fieldWidth.intValue = it.width }
                            .clip(RoundedCornerShape(10.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable { isLoading.value = !isLoading.value }
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Track currently selected device
                        val selectedName = showProgress.value?.let { id ->
                            sortedDevices.firstOrNull { it.id == id }?.name ?: stringResource(R.string.use_net)
                        } ?: stringResource(R.string.use_net)
                        Text(
                            selectedName,
                            modifier = Modifier.fillMaxWidth(1f),
                            color = contentColorFor(MaterialTheme.colorScheme.surface),
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Icon(
                            Icons.Filled.ArrowDropDown,
                            contentDescription = "Dropdown",
                            modifier = Modifier.align(Alignment.CenterEnd),
                            tint = contentColorFor(MaterialTheme.colorScheme.surface)
                        )
                    }
                    // Width converts the pixel measurement through the current density; for
                    // example, 1080 px at density 2.75 gives about 393 dp.
                    DropdownMenu(
                        expanded = isLoading.value,
                        onDismissRequest = { isLoading.value = false },
                        modifier = Modifier.width(with(density) { fieldWidth.intValue.toDp() })
                            .clip(RoundedCornerShape(10.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                        offset = DpOffset(0.dp, 12.dp)
                    ) {
                        // Picking a row stores its id and closes the menu before handing the
                        // device and context to selectDevice.
                        sortedDevices.forEach { device ->
                            DropdownMenuItem(
                                text = { Text(device.name) },
                                onClick = {
                                    showProgress.value = device.id
                                    isLoading.value = false
                                    viewModel.selectDevice(context, device)
                                }
                            )
                        }
                    }
                }
            }
        }

        // Digit keys 1..9, sent as key codes 8..16
        for (row in 1 until 4) {
            Row(modifier = Modifier.fillMaxWidth(1f)) {
                for (col in 1 until 4) {
                    // Maps the 3x3 grid to the digits 1 to 9: row 1, col 1 gives 1 and row 3, col
                    // 3 gives 9. The code passed is index + 7, so key 1 sends 8 and key 9 sends
                    // 16.
                    val index = (row - 1) * 3 + col
                    ViewModelPanel(Modifier.weight(1f).padding(4.dp), null, painterResource(iconResIds[index]), index + 7)
                }
            }
        }

        // Dot, 0 and comma
        Row(modifier = Modifier.fillMaxWidth(1f)) {
            ViewModelPanel(Modifier.weight(1f).padding(4.dp), null, painterResource(R.drawable.ic_keypad_dot), 158)
            // Zero follows the same rule as the grid, using iconResIds[0] and code 0 + 7.
            ViewModelPanel(Modifier.weight(1f).padding(4.dp), null, painterResource(iconResIds[0]), 7)
            ViewModelPanel(Modifier.weight(1f).padding(4.dp), null, painterResource(R.drawable.ic_keypad_comma), 159)
        }

        // Delete and enter
        Row(modifier = Modifier.fillMaxWidth(1f)) {
            // Edit keys pass a vector icon and a null painter, the reverse of the digit keys
            // above.
            ViewModelPanel(Modifier.weight(1f).padding(4.dp), Icons.AutoMirrored.Filled.Backspace, null, 67)
            ViewModelPanel(Modifier.weight(1f).padding(4.dp), Icons.AutoMirrored.Filled.KeyboardReturn, null, 160)
        }

        // Red, green, blue and yellow buttons
        Row(modifier = Modifier.fillMaxWidth(1f)) {
            ColorButton(Modifier.weight(1f).padding(4.dp), Color(0xFFE57373), 183)
            ColorButton(Modifier.weight(1f).padding(4.dp), Color(0xFF81C784), 184)
            // Codes follow the on-screen colour order, so blue's 186 comes before yellow's 185.
            ColorButton(Modifier.weight(1f).padding(4.dp), Color(0xFF64B5F6), 186)
            ColorButton(Modifier.weight(1f).padding(4.dp), Color(0xFFFFD54F), 185)
        }

        if (!isLandscapeMode) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
