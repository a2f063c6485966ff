/*
 * Edits one RemoteCustomButton on a full-screen Compose screen. A page state switches the screen
 * between the main form and pickers for key code, icon, HID usage and meta state. Each field of
 * the incoming button is copied once into its own remembered state. Form fields and pickers write
 * back into those same states. The check button builds a new RemoteCustomButton from them and
 * passes it to onSave. In HID mode, events from App.inputListener fill the device id, HID type and
 * usage, and the last accepted event can be opened in a dialog whose rows copy to the clipboard.
 */
package app.ui7

import android.content.ClipData
import android.view.InputDevice
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.clipboard.FontPickerSheet
import components.TvTextField
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Editor for one RemoteCustomButton. onBack leaves the editor, onSave receives the newly
 * built button on confirm, and useTvTextFields switches every text input to TvTextField.
 */
@Composable
fun InputDetails(
    key: RemoteCustomButton,
    useTvTextFields: Boolean,
    onBack: () -> Unit,
    onSave: (RemoteCustomButton) -> Unit
) {
    // The incoming button is read into locals. The remember blocks below take no keys, so they use
    // these values only on first composition, and recompositions keep the user's edits rather than
    // resetting to the button's values.
    val initialKeyCode = key.keycode
    val initialIcon = key.iconName ?: ""
    val initialCommand = key.adbCommand
    val initialComposeIcon = key.isComposeIcon
    val initialMode = key.mode
    val initialHidUsage = key.hidCode
    val initialHidType = key.hidId
    val initialMetaState = key.meta
    val initialDeviceId = key.scancode

    // Selects which branch of the when below is drawn. Pickers set it back to SELECTION when they
    // finish.
    var page by remember { mutableStateOf(KeyEditorPage.SELECTION) }
    // Parsed key code that is saved. keyCodeText holds what the field shows, so partly typed input
    // survives while this keeps a fallback value.
    val keyCodeState = remember { mutableIntStateOf(initialKeyCode) }
    val iconState = remember { mutableStateOf(initialIcon) }
    val commandState = remember { mutableStateOf(initialCommand ?: "") }
    val composeIconState = remember { mutableStateOf(initialComposeIcon) }
    // Without a stored mode, a non-blank command means an ADB button
    var selectedMode by remember {
        mutableStateOf(initialMode ?: if (commandState.value.isNotBlank()) "ADB" else "Keycode")
    }
    // A negative stored code gives an empty field. For example, quick key code -1001 shows as
    // blank when the button is reopened, while keyCodeState still holds -1001 until the field is
    // edited.
    val keyCodeText = remember {
        mutableStateOf(if (keyCodeState.intValue < 0) "" else keyCodeState.intValue.toString())
    }
    val hidUsageState = remember { mutableIntStateOf(initialHidUsage) }
    // A stored HID button with usage 0 starts with type 1 instead of its stored type. For example,
    // mode "HID", hidCode 0, hidId 0 gives type 1, while hidCode 5, hidId 2 keeps type 2.
    val hidTypeState = remember {
        mutableIntStateOf(if (initialHidUsage == 0 && initialMode == "HID") 1 else initialHidType)
    }
    // Usage is shown as uppercase hex, and 0 shows as an empty field. For example, usage 58 is
    // shown as "3A".
    val hidUsageText = remember {
        mutableStateOf(if (hidUsageState.intValue == 0) "" else hidUsageState.intValue.toString(16).uppercase())
    }
    // Holds the scancode field of the button, and captured events overwrite it with their
    // deviceId. A negative value is shown as the no-device label in HID mode.
    val deviceIdState = remember { mutableIntStateOf(initialDeviceId) }

    // Falls back to a local empty flow when no input listener is running
    val eventFlow = App.inputListener?.events ?: remember { MutableStateFlow<Map<String, String>?>(null) }
    // Each new value emitted by the flow restarts the LaunchedEffect below, which is keyed on it.
    val eventState = eventFlow.collectAsState()
    // The last event accepted in HID mode. It gates the info button and is the data shown in the
    // event dialog.
    var capturedEvent by remember { mutableStateOf<Map<String, String>?>(null) }
    var showEventInfo by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // These labels are resolved here because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine that shows the toast.
    val touchscreenLabel = stringResource(R.string.source_touchscreen)
    val mouseLabel = stringResource(R.string.source_mouse)
    val gamepadLabel = stringResource(R.string.source_gamepad)
    val joystickLabel = stringResource(R.string.source_joystick)
    // Runs once per new event value and reads selectedMode at that moment. An event that arrives
    // outside HID mode is dropped, and it is not replayed when HID is chosen later, because the
    // key has not changed.
    LaunchedEffect(eventState.value) {
        val event = eventState.value ?: return@LaunchedEffect
        if (selectedMode != "HID") return@LaunchedEffect
        // A missing or non-numeric "sources" gives 0, which matches none of the checks below, so
        // the event is accepted.
        val sources = event["sources"]?.toIntOrNull() ?: 0
        // Each check needs all bits of the source constant, tested in this order, so a device that
        // reports both touchscreen and mouse bits is named as touchscreen. A matching event only
        // shows a toast and leaves every field unchanged.
        val unsupportedSource = when {
            (sources and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN -> touchscreenLabel
            (sources and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE -> mouseLabel
            (sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD -> gamepadLabel
            (sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK -> joystickLabel
            else -> null
        }
        if (unsupportedSource != null) {
            Toast.makeText(context, unsupportedSource, Toast.LENGTH_SHORT).show()
            return@LaunchedEffect
        }
        // Each field below is applied only when it is present and parses, so a partial event
        // updates some values and keeps the others.
        capturedEvent = event
        event["deviceId"]?.toIntOrNull()?.let { deviceIdState.intValue = it }
        event["type"]?.toIntOrNull()?.let { hidTypeState.intValue = it }
        // The code is parsed as hex, while deviceId and type are parsed as decimal. For example,
        // "1e" sets the usage to 30 and the text to "1E".
        event["code"]?.toIntOrNull(16)?.let {
            hidUsageState.intValue = it
            hidUsageText.value = it.toString(16).uppercase()
        }
    }

    // Meta state as a KeyEvent bitmask. Its text is decimal and empty for 0, the same rule the
    // meta picker callback uses.
    val metaStateValue = remember { mutableIntStateOf(initialMetaState) }
    val metaText = remember { mutableStateOf(if (initialMetaState != 0) initialMetaState.toString() else "") }
    // Ordered name and mask pairs. They list the active flags under the meta field and are passed
    // to MetaStatePicker.
    val metaFlags = remember {
        listOf(
            "ALT_LEFT_ON" to KeyEvent.META_ALT_LEFT_ON,
            "ALT_RIGHT_ON" to KeyEvent.META_ALT_RIGHT_ON,
            "ALT_ON" to KeyEvent.META_ALT_ON,
            "CAPS_LOCK_ON" to KeyEvent.META_CAPS_LOCK_ON,
            "CTRL_LEFT_ON" to KeyEvent.META_CTRL_LEFT_ON,
            "CTRL_RIGHT_ON" to KeyEvent.META_CTRL_RIGHT_ON,
            "CTRL_ON" to KeyEvent.META_CTRL_ON,
            "FUNCTION_ON" to KeyEvent.META_FUNCTION_ON,
            "META_LEFT_ON" to KeyEvent.META_META_LEFT_ON,
            "META_RIGHT_ON" to KeyEvent.META_META_RIGHT_ON,
            "META_ON" to KeyEvent.META_META_ON,
            "NUM_LOCK_ON" to KeyEvent.META_NUM_LOCK_ON,
            "SCROLL_LOCK_ON" to KeyEvent.META_SCROLL_LOCK_ON,
            "SHIFT_LEFT_ON" to KeyEvent.META_SHIFT_LEFT_ON,
            "SHIFT_RIGHT_ON" to KeyEvent.META_SHIFT_RIGHT_ON,
            "SHIFT_ON" to KeyEvent.META_SHIFT_ON,
            "SYM_ON" to KeyEvent.META_SYM_ON
        )
    }
    // From a picker page, back returns to selection. From selection, back calls onBack, the same
    // action as the toolbar arrow.
    BackHandler {
        if (page != KeyEditorPage.SELECTION) page = KeyEditorPage.SELECTION else onBack()
    }
    // Pairs of an icon name and the code stored as keycode. A tap on one of them fills the form,
    // as the handler below shows.
    val quickKeys = remember {
        listOf(
            "Filled.Mic" to -1001,
            "Filled.Bedtime" to -1002,
            "Filled.ScreenRotation" to -1003,
            "AutoMirrored.Filled.VolumeOff" to 164,
            "AutoMirrored.Filled.VolumeDown" to 25,
            "AutoMirrored.Filled.VolumeUp" to 24,
            "Filled.PowerSettingsNew" to 26,
            "Filled.Input" to 178,
            "AutoMirrored.Filled.SkipPrevious" to 88,
            "Filled.FastRewind" to 89,
            "PlayPause" to 85,
            "Filled.FastForward" to 90,
            "AutoMirrored.Filled.SkipNext" to 87,
            "Filled.PlayArrow" to 126,
            "Filled.Pause" to 127,
            "Filled.Stop" to 86,
            "ic_ok" to 23,
            "Filled.KeyboardArrowRight" to 22,
            "Filled.KeyboardArrowUp" to 19,
            "Filled.KeyboardArrowDown" to 20,
            "Filled.KeyboardArrowLeft" to 21,
            "Filled.Menu" to 82,
            "Filled.Home" to 3,
            "Filled.ChevronLeft" to 4
        )
    }

    // The clickable with no action takes taps on empty parts of this full-screen box, so they are
    // not passed to composables drawn beneath it.
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .clickable { }
    ) {
        // Any page other than SELECTION replaces the whole form. Pickers get the current values
        // and write their result into the same states before switching back.
        when (page) {
            KeyEditorPage.SELECTION -> {
                Column(Modifier.fillMaxSize()) {
                    Row(
                        Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Leaves through onBack without calling onSave, so edits held in local
                        // state are dropped. Only the check button at the bottom reports a result.
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                        Text(
                            stringResource(R.string.error_disable),
                            Modifier.weight(1f).padding(horizontal = 8.dp),
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    // weight(1f) makes this column scroll between the toolbar and the save row,
                    // which stays at the bottom.
                    Column(
                        Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            stringResource(R.string.key_quick_keys),
                            Modifier.padding(bottom = 8.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelLarge
                        )
                        LazyRow(
                            Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(horizontal = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // A quick key sets the icon as a compose icon, stores the code in both
                            // the int and text states, forces Keycode mode and clears the meta
                            // bits.
                            items(quickKeys) { (quickIcon, quickCode) ->
                                FilledTonalButton(onClick = {
                                    iconState.value = quickIcon
                                    composeIconState.value = true
                                    keyCodeState.intValue = quickCode
                                    keyCodeText.value = quickCode.toString()
                                    selectedMode = "Keycode"
                                    metaStateValue.intValue = 0
                                }) {
                                    Text(quickIcon)
                                }
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            Column(Modifier.fillMaxWidth()) {
                                Text(
                                    stringResource(R.string.key_mode),
                                    Modifier.padding(bottom = 4.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelLarge
                                )
                                // Remembered inside this branch, so the menu's open state is
                                // dropped whenever a picker page replaces the form.
                                var modeMenuExpanded by remember { mutableStateOf(false) }
                                Box {
                                    Surface(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(48.dp)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
                                            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(12.dp))
                                            .clickable { modeMenuExpanded = true },
                                        color = Color.Transparent
                                    ) {
                                        Row(
                                            Modifier.fillMaxSize().padding(horizontal = 16.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(selectedMode, Modifier.weight(1f))
                                            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                                        }
                                    }
                                    DropdownMenu(
                                        expanded = modeMenuExpanded,
                                        onDismissRequest = { modeMenuExpanded = false }
                                    ) {
                                        // Picking HID while the type is 0 sets type 1. The type
                                        // menu below offers only 1 and 2, so it could not pick 0
                                        // itself.
                                        listOf("Keycode", "ADB", "HID").forEach { option ->
                                            DropdownMenuItem(
                                                text = { Text(option) },
                                                onClick = {
                                                    selectedMode = option
                                                    if (option == "HID" && hidTypeState.intValue == 0) {
                                                        hidTypeState.intValue = 1
                                                    }
                                                    modeMenuExpanded = false
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // The type chosen here also controls the meta field below, which is shown
                        // only for type 1.
                        if (selectedMode == "HID") {
                            Spacer(Modifier.height(12.dp))
                            Column(Modifier.fillMaxWidth()) {
                                Text(
                                    stringResource(R.string.key_hid_type),
                                    Modifier.padding(bottom = 4.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelLarge
                                )
                                var hidTypeMenuExpanded by remember { mutableStateOf(false) }
                                Box {
                                    Surface(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(48.dp)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
                                            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(12.dp))
                                            .clickable { hidTypeMenuExpanded = true },
                                        color = Color.Transparent
                                    ) {
                                        Row(
                                            Modifier.fillMaxSize().padding(horizontal = 16.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(hidTypeState.intValue.toString(), Modifier.weight(1f))
                                            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                                        }
                                    }
                                    DropdownMenu(
                                        expanded = hidTypeMenuExpanded,
                                        onDismissRequest = { hidTypeMenuExpanded = false }
                                    ) {
                                        // Only types 1 and 2 can be chosen. Another value can
                                        // still come from the stored button or from a captured
                                        // event's "type".
                                        for (type in 1..2) {
                                            DropdownMenuItem(
                                                text = { Text(type.toString()) },
                                                onClick = {
                                                    hidTypeState.intValue = type
                                                    hidTypeMenuExpanded = false
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The tile shows the icon name as plain text. A tap opens
                            // FontPickerSheet on the ICON page.
                            Surface(
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .size(56.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
                                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(12.dp))
                                    .clickable { page = KeyEditorPage.ICON },
                                color = Color.Transparent
                            ) {
                                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    Text(iconState.value)
                                }
                            }
                            Box(Modifier.weight(1f)) {
                                if (selectedMode == "Keycode") {
                                    // Empty or non-numeric text stores -1. For example, "" and
                                    // "12a" both give -1, and the save button rejects only 0 in
                                    // Keycode mode.
                                    val onKeyCodeChange: (String) -> Unit = {
                                        keyCodeText.value = it
                                        keyCodeState.intValue = it.toIntOrNull() ?: -1
                                    }
                                    val keyCodeLabel = stringResource(R.string.key_code)
                                    val keyCodeTrailing: @Composable () -> Unit = {
                                        IconButton(onClick = { page = KeyEditorPage.KEY_CODE }) {
                                            Icon(Icons.Filled.Search, contentDescription = null)
                                        }
                                    }
                                    // The same change handler serves both field kinds. Only the
                                    // widget differs with useTvTextFields.
                                    if (useTvTextFields) {
                                        TvTextField(keyCodeText.value, onKeyCodeChange, Modifier.fillMaxWidth()) {
                                            Text(keyCodeLabel)
                                            keyCodeTrailing()
                                        }
                                    } else {
                                        OutlinedTextField(
                                            value = keyCodeText.value,
                                            onValueChange = onKeyCodeChange,
                                            modifier = Modifier.fillMaxWidth(),
                                            label = { Text(keyCodeLabel) },
                                            trailingIcon = keyCodeTrailing,
                                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                            singleLine = true
                                        )
                                    }
                                } else if (selectedMode == "HID") {
                                    // The field is read-only because only captured events set the
                                    // device id. The id is shown as uppercase hex, for example 10
                                    // as "A".
                                    val deviceText = if (deviceIdState.intValue < 0) {
                                        stringResource(R.string.key_no_device)
                                    } else {
                                        deviceIdState.intValue.toString(16).uppercase()
                                    }
                                    val deviceLabel = stringResource(R.string.key_device)
                                    // Status comes from the latest event, even one rejected by the
                                    // source check. The info button, in contrast, depends on the
                                    // last accepted event.
                                    val status = eventState.value?.get("status")
                                    val infoLabel = stringResource(R.string.key_info)
                                    OutlinedTextField(
                                        value = deviceText,
                                        onValueChange = { },
                                        modifier = Modifier.fillMaxWidth(),
                                        readOnly = true,
                                        label = { Text(deviceLabel) },
                                        trailingIcon = {
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                if (status != null) {
                                                    Text(status)
                                                }
                                                if (capturedEvent != null) {
                                                    IconButton(onClick = { showEventInfo = true }) {
                                                        Icon(Icons.Filled.Info, contentDescription = infoLabel)
                                                    }
                                                }
                                            }
                                        },
                                        singleLine = true,
                                        colors = readOnlyFieldColors()
                                    )
                                } else {
                                    // In ADB mode the command text is stored as typed, with no
                                    // parsing or check.
                                    val commandLabel = stringResource(R.string.key_command_label)
                                    val commandPlaceholder = stringResource(R.string.key_command_placeholder)
                                    if (useTvTextFields) {
                                        TvTextField(
                                            commandState.value,
                                            { commandState.value = it },
                                            Modifier.fillMaxWidth()
                                        ) {
                                            Text(commandLabel)
                                            Text(commandPlaceholder)
                                        }
                                    } else {
                                        OutlinedTextField(
                                            value = commandState.value,
                                            onValueChange = { commandState.value = it },
                                            modifier = Modifier.fillMaxWidth(),
                                            label = { Text(commandLabel) },
                                            placeholder = { Text(commandPlaceholder) },
                                            singleLine = true
                                        )
                                    }
                                }
                            }
                        }
                        if (selectedMode == "HID") {
                            Spacer(Modifier.height(12.dp))
                            // Usage text is read as hex, and text that does not parse stores 0.
                            // For example, "ff" gives 255 and "1G" gives 0.
                            val onHidUsageChange: (String) -> Unit = {
                                hidUsageText.value = it
                                hidUsageState.intValue = it.toIntOrNull(16) ?: 0
                            }
                            val hidUsageLabel = stringResource(R.string.key_hid_usage)
                            // The search button opens HidKeyPicker, which can also change the HID
                            // type and mode.
                            val hidUsageTrailing: @Composable () -> Unit = {
                                IconButton(onClick = { page = KeyEditorPage.HID_USAGE }) {
                                    Icon(Icons.Filled.Search, contentDescription = null)
                                }
                            }
                            if (useTvTextFields) {
                                TvTextField(hidUsageText.value, onHidUsageChange, Modifier.fillMaxWidth()) {
                                    Text(hidUsageLabel)
                                    hidUsageTrailing()
                                }
                            } else {
                                OutlinedTextField(
                                    value = hidUsageText.value,
                                    onValueChange = onHidUsageChange,
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text(hidUsageLabel) },
                                    trailingIcon = hidUsageTrailing,
                                    singleLine = true
                                )
                            }
                        }
                        // Modifier flags apply to key codes and to HID keyboard usages
                        if (selectedMode == "Keycode" || (selectedMode == "HID" && hidTypeState.intValue == 1)) {
                            Spacer(Modifier.height(12.dp))
                            // Each listed mask is a single bit, so a flag is active when its bit
                            // is set. For example, 65 is 0x40 plus 0x1, which gives SHIFT_LEFT_ON
                            // and SHIFT_ON.
                            val activeFlags = metaFlags.filter { (it.second and metaStateValue.intValue) != 0 }
                            val onMetaChange: (String) -> Unit = {
                                metaText.value = it
                                metaStateValue.intValue = it.toIntOrNull() ?: 0
                            }
                            val metaLabel = stringResource(R.string.key_meta_state)
                            val metaTrailing: @Composable () -> Unit = {
                                IconButton(onClick = { page = KeyEditorPage.META_STATE }) {
                                    Icon(Icons.Filled.Search, contentDescription = null)
                                }
                            }
                            // The names are listed only when more than one flag is set. For 65 the
                            // text is "SHIFT_LEFT_ON | SHIFT_ON", while a single flag shows no
                            // supporting text.
                            val metaSupporting: (@Composable () -> Unit)? =
                                if (metaStateValue.intValue != 0 && activeFlags.size > 1) {
                                    { Text(activeFlags.joinToString(" | ") { it.first }) }
                                } else {
                                    null
                                }
                            if (useTvTextFields) {
                                TvTextField(metaText.value, onMetaChange, Modifier.fillMaxWidth()) {
                                    Text(metaLabel)
                                    metaTrailing()
                                    metaSupporting?.invoke()
                                }
                            } else {
                                OutlinedTextField(
                                    value = metaText.value,
                                    onValueChange = onMetaChange,
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text(metaLabel) },
                                    trailingIcon = metaTrailing,
                                    supportingText = metaSupporting,
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    singleLine = false
                                )
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                    }
                    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                        // The button is built from every state whatever the mode, so a Keycode
                        // button still carries the command, HID values and device id left in the
                        // editor.
                        Button(
                            onClick = {
                                onSave(
                                    RemoteCustomButton(
                                        keycode = keyCodeState.intValue,
                                        iconName = iconState.value,
                                        adbCommand = commandState.value,
                                        isComposeIcon = composeIconState.value,
                                        mode = selectedMode,
                                        hidCode = hidUsageState.intValue,
                                        hidId = hidTypeState.intValue,
                                        meta = metaStateValue.intValue,
                                        scancode = deviceIdState.intValue
                                    )
                                )
                            },
                            modifier = Modifier.height(44.dp),
                            enabled = selectedMode != "Keycode" || keyCodeState.intValue != 0,
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Icon(Icons.Filled.Check, contentDescription = null)
                        }
                    }
                }
            }
            // Positional arguments are the back action, the pick action, the current code, the
            // meta state and the TV field flag. A pick updates both the code and its text before
            // returning.
            KeyEditorPage.KEY_CODE -> {
                KeyCodePicker(
                    { page = KeyEditorPage.SELECTION },
                    { code ->
                        keyCodeState.intValue = code
                        keyCodeText.value = code.toString()
                        page = KeyEditorPage.SELECTION
                    },
                    keyCodeState.intValue,
                    metaStateValue.intValue,
                    useTvTextFields
                )
            }
            KeyEditorPage.ICON -> {
                // Arguments are the back action, the pick action and the TV field flag. A pick
                // replaces the icon name and returns to the form.
                FontPickerSheet(
                    { page = KeyEditorPage.SELECTION },
                    { icon ->
                        iconState.value = icon
                        // A picked icon (Iconics name, image or styled text) is drawn by IconImage,
                        // not as a compose icon.
                        composeIconState.value = false
                        page = KeyEditorPage.SELECTION
                    },
                    useTvTextFields
                )
            }
            KeyEditorPage.HID_USAGE -> {
                // A pick sets the type, the usage and its hex text, and forces HID mode, so the
                // HID fields are shown on return.
                HidKeyPicker(
                    { page = KeyEditorPage.SELECTION },
                    { type, usage ->
                        hidTypeState.intValue = type
                        hidUsageState.intValue = usage
                        hidUsageText.value = usage.toString(16).uppercase()
                        selectedMode = "HID"
                        page = KeyEditorPage.SELECTION
                    },
                    hidTypeState.intValue,
                    hidUsageState.intValue,
                    metaStateValue.intValue,
                    useTvTextFields
                )
            }
            KeyEditorPage.META_STATE -> {
                // Each change from the picker updates the bitmask and its decimal text but does
                // not change page. The picker stays open until back is used.
                MetaStatePicker(
                    { page = KeyEditorPage.SELECTION },
                    metaFlags,
                    metaStateValue.intValue
                ) {
                    metaStateValue.intValue = it
                    metaText.value = if (it != 0) it.toString() else ""
                }
            }
        }
        // Drawn over the current page, from capturedEvent and not from the live event, so it shows
        // the last event accepted in HID mode.
        if (showEventInfo) {
            val event = capturedEvent
            val codeLabel = stringResource(R.string.event_code)
            val mscValueLabel = stringResource(R.string.event_msc_value)
            val deviceNameLabel = stringResource(R.string.event_device_name)
            val devicePathLabel = stringResource(R.string.event_device_path)
            val deviceIdLabel = stringResource(R.string.event_device_id)
            val vendorIdLabel = stringResource(R.string.event_vendor_id)
            val productIdLabel = stringResource(R.string.event_product_id)
            val sourcesLabel = stringResource(R.string.event_sources)
            val descriptorLabel = stringResource(R.string.event_descriptor)
            // Pairs of a source bit and its label, passed to formatSources to turn the numeric
            // "sources" field into names.
            val sourceNames = listOf(
                InputDevice.SOURCE_KEYBOARD to stringResource(R.string.source_keyboard),
                InputDevice.SOURCE_DPAD to stringResource(R.string.source_dpad),
                InputDevice.SOURCE_GAMEPAD to stringResource(R.string.source_gamepad),
                InputDevice.SOURCE_JOYSTICK to stringResource(R.string.source_joystick),
                InputDevice.SOURCE_TOUCHSCREEN to stringResource(R.string.source_touchscreen),
                InputDevice.SOURCE_MOUSE to stringResource(R.string.source_mouse)
            )
            // Rows for these keys come first and in this order. Keys missing from the event are
            // skipped.
            val knownFields = listOf(
                "deviceName" to deviceNameLabel,
                "devicePath" to devicePathLabel,
                "deviceId" to deviceIdLabel,
                "vendorId" to vendorIdLabel,
                "productId" to productIdLabel,
                "descriptor" to descriptorLabel,
                "sources" to sourcesLabel,
                "code" to codeLabel,
                "mscValue" to mscValueLabel
            )
            val clipboard = LocalClipboard.current
            val scope = rememberCoroutineScope()
            // Each row holds the event key, the label shown and the display value. The key becomes
            // the clipboard label when a row is tapped.
            val rows = buildList {
                for ((field, label) in knownFields) {
                    if (event != null) {
                        var value = event[field]
                        if (value != null) {
                            // Code and mscValue are shown in uppercase, and sources are shown as
                            // names instead of the raw bitmask.
                            when (field) {
                                "code", "mscValue" -> value = value.uppercase()
                                "sources" -> value = formatSources(value, sourceNames)
                            }
                            add(Triple(field, label, value))
                        }
                    }
                }
                if (event != null) {
                    // Fields without a known label are listed under their capitalized key
                    val extraFields = event.filterKeys { field ->
                        field != "type" && field != "status" && knownFields.none { it.first == field }
                    }
                    for ((field, value) in extraFields) {
                        add(Triple(field, field.replaceFirstChar { it.uppercase() }, value))
                    }
                }
            }
            // Positional arguments are the dismiss action and the icon. The title slot holds a
            // close button that clears the same flag.
            AppDialog(
                { showEventInfo = false },
                { Icon(Icons.Filled.Info, contentDescription = null) },
                title = {
                    IconButton(onClick = { showEventInfo = false }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 480.dp)
                    .padding(horizontal = 16.dp),
                text = {
                    LazyColumn {
                        items(rows) { (field, label, value) ->
                            ListItem(
                                headlineContent = { Text(label) },
                                supportingContent = { Text(value) },
                                modifier = Modifier.clickable {
                                    // Setting the clip entry is a suspend call, so it runs in the
                                    // remembered scope. The copied text is the display value, so a
                                    // sources row copies the formatted names.
                                    scope.launch {
                                        clipboard.setClipEntry(ClipData.newPlainText(field, value).toClipEntry())
                                    }
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}
