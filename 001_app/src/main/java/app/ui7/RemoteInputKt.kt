/*
 * Renders a remote-control button whose press and release are forwarded as key actions, and holds
 * the two helpers that carry them out. While the control is expanded, raw touch events drive it: a
 * down event calls onKeyPress and an up or cancel calls onKeyRelease. The type string, which
 * defaults to "Keycode", picks between the view model, an ADB shell command and HID input. Both
 * helpers write the dragStart flag, so a key still down when the control leaves the composition is
 * released on disposal.
 */
package app.ui7

import adb.RemoteInput2
import android.view.MotionEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import data.DeviceRepository
import dev.talbera.atvtools.App
import dialogs.ButtonInfoDialog
import keys.KeyTables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs.RemoteSettings

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ControlScreen(
    modifier: Modifier,
    keyCode: Int,
    title: String,
    selected: Boolean,
    keyName: String?,
    action: String?,
    flagA: Int,
    flagB: Int,
    flagC: Int,
    expanded: Boolean,
    onClose: (() -> Unit)? = null
) {
    val context = LocalView.current
    val scope = rememberCoroutineScope()
    val screenFlag = RemoteSettings.enabledFlow().collectAsState(initial = true)
    val devices = (App.deviceManager.source as DeviceRepository).devices.collectAsStateWithLifecycle()
    val viewModel: RemoteViewModel2 = viewModel { RemoteViewModel2() }
    // Recomputed only when action changes; a null action means plain keycode handling.
    val type = remember(action) { action ?: "Keycode" }
    val showDialog = remember { mutableStateOf(false) }
    val isDragging = remember { mutableStateOf(false) }
    val startX = remember { mutableFloatStateOf(0f) }
    val startY = remember { mutableFloatStateOf(0f) }
    val holdJob = remember { mutableStateOf<Job?>(null) }
    val dragStart = remember { mutableStateOf(false) }

    // Releases a key that is still held when the control leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            holdJob.value?.cancel()
            if (dragStart.value) {
                // flagB and flagA go in as the key code and input mode, the same values onKeyPress
                // takes as touch handle and input mode, so an HID release targets what the press
                // sent.
                onKeyRelease(type, viewModel, flagB, flagA, dragStart, devices)
            }
        }
    }

    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // Reruns whenever the lifecycle state, expanded or the setting changes; each rerun first
    // clears keepScreenOn through onDispose and then sets it again, so the screen stays on only
    // while expanded, enabled and at least resumed.
    DisposableEffect(lifecycleState, expanded, screenFlag.value) {
        context.keepScreenOn = expanded && screenFlag.value && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
        onDispose { context.keepScreenOn = false }
    }

    val contentColor = if (isDragging.value) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    // Touch handling is only attached when the control is expanded
    var touchModifier: Modifier = Modifier
    if (expanded) {
        // The filter returns true for every event, so the control takes the whole gesture while
        // expanded.
        touchModifier = touchModifier.pointerInteropFilter { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX.floatValue = event.x
                    startY.floatValue = event.y
                    isDragging.value = true
                    // Non-keycode actions need a connected device; with none, the info dialog
                    // opens instead of a press, and the later up event only clears the flag.
                    if (type != "Keycode" && devices.value.isEmpty()) {
                        showDialog.value = true
                    } else {
                        onKeyPress(type, viewModel, keyCode, flagC, keyName, scope, flagA, flagB, dragStart, devices)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isDragging.value = false
                    holdJob.value?.cancel()
                    holdJob.value = null
                    onKeyRelease(type, viewModel, flagB, flagA, dragStart, devices)
                }
            }
            true
        }
    }

    val containerColor = if (isDragging.value) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.secondaryContainer
    }

    // onClick closes the control only while it is not expanded, which is also when no touch filter
    // is attached.
    Button(
        onClick = { if (!expanded) onClose?.invoke() },
        modifier = modifier.padding(5.dp).then(touchModifier),
        shape = RoundedCornerShape(10),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
        contentPadding = PaddingValues(8.dp),
        interactionSource = remember { MutableInteractionSource() }
    ) {
        Text(
            text = title,
            color = contentColor,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }

    if (showDialog.value) {
        ButtonInfoDialog(onDismiss = { showDialog.value = false })
    }
}

// Xử lý khi thả phím
fun onKeyRelease(action:String, viewModel: RemoteViewModel2, keyCode: Int, inputMode: Int, isDragging: MutableState<Boolean>, devices: State<List<*>>) {
    // Keycode presses end with startSearch on the view model, and HID sends the raw event with 1
    // where the press sent 0; ADB has no release step.
    isDragging.value = false
    if (action == "Keycode") {
        viewModel.startSearch()
    } else if (devices.value.isNotEmpty()) {
        // HID
        if (action == "HID") {
            val h = App.services.remoteInput
            // The raw event is sent only when a remoteInput service is present.
            if (h != null) {
                RemoteInput2.sendTouchRaw(keyCode, 1, 0, inputMode)
            }
        }
    }
}

// Xử lý khi ấn phím
fun onKeyPress(action:String, viewModel: RemoteViewModel2, keyCode: Int, retryCount: Int, keyName: String?, scope: CoroutineScope, inputMode: Int, touchHandle: Int, isDragging: MutableState<Boolean>, devices: State<List<*>>) {
    isDragging.value = true
    if (action == "Keycode") {
        // The index and retry count are set on the view model before restartJob is called.
        viewModel.setSelectedIndex(keyCode)
        viewModel.retryCount = retryCount
        viewModel.restartJob()
    } else if (devices.value.isNotEmpty()) {
        // ADB
        if (action == "ADB" && !keyName.isNullOrBlank()) {
            // The command runs in the composition's coroutine scope, so it is cancelled if the
            // control leaves the composition.
            scope.launch {
                shellCommandCoroutine(keyName)
            }
        } else if (action == "HID") {
            val h = App.services.remoteInput
            // Only input mode 1 sends a mapped value, built from retryCount, which carries flagC
            // here; every other mode sends 0.
            val touchString = when (inputMode) {
                1 -> { KeyTables.mapFlags(retryCount) }
                else -> 0
            }
            if (h != null) {
                RemoteInput2.sendTouchRaw(touchHandle, 0, touchString, inputMode)
            }
        }
    }
}
