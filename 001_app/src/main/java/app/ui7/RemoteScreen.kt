package app.ui7

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.service.AppSettingsHolder
import dev.talbera.atvtools.R
import dev.talbera.atvtools.adb.AdbConnection2
import dev.talbera.atvtools.screens.main.remote.DpadViewViewModel
import dev.talbera.atvtools.screens.main.remote.GamepadInput
import dev.talbera.atvtools.screens.main.remote.GamepadSettings
import dev.talbera.atvtools.screens.main.remote.observeGamepadState
import dev.talbera.atvtools.screens.main.remote.RemoteControlViewModel
import dev.talbera.atvtools.screens.main.remote.SwipeDpad
import dev.talbera.atvtools.screens.main.remote.dpadControllerHaptic
import dev.talbera.atvtools.screens.main.remote.dpadPressGesture
import dev.talbera.atvtools.screens.main.remote.mouseDragScroll
import dev.talbera.atvtools.screens.main.remote.pulseAdbConnection
import dev.talbera.atvtools.screens.main.remote.repeatScrollRight
import dev.talbera.atvtools.screens.main.remote.scrollDownWhilePressed
import dev.talbera.atvtools.screens.main.remote.scrollLeftWhilePressed
import dev.talbera.atvtools.screens.main.remote.scrollUpWhilePressed
import dev.talbera.atvtools.screens.main.remote.scrollBarPointerEvents
import dev.talbera.atvtools.screens.main.remote.trackpadMouseViewPointerInput
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The remote tab: header with the server state, switches, d-pad, keys, trackpad and text. */
@Composable
fun RemoteLayout(
    remote: RemoteControlViewModel = viewModel(),
    dpad: DpadViewViewModel = viewModel(),
) {
    var showTrackpad by remember { mutableStateOf(false) }
    var showGamepad by remember { mutableStateOf(false) }
    var showKeyboard by remember { mutableStateOf(false) }
    if (showKeyboard) return KeyboardSettingsRoute { showKeyboard = false }
    var showControllerScreen by remember { mutableStateOf(false) }
    val settings = AppSettingsHolder.settings
    // The swipe d-pad is the D-pad setting (use_dpad): kept across restarts.
    val savedSwipePad by remember { settings.flow(settings.useDpad, false) }.collectAsState(false)
    var swipePad by remember(savedSwipePad) { mutableStateOf(savedSwipePad) }
    FullScreenWhileShown()
    if (showControllerScreen) return GamepadScreen.drawControllerScreen { showControllerScreen = false }
    val customButtons = rememberCustomButtons()
    val scope = rememberCoroutineScope()
    var editing by remember { mutableStateOf<Int?>(null) }
    editing?.let { return CustomButtonEditor(customButtons, it, scope) { editing = null } }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Header(remote)
        VoicePanel()
        SwitchesSection(remote, showTrackpad, { showTrackpad = it; showGamepad = false }, showGamepad) {
            showGamepad = it
            showTrackpad = false
        }
        when {
            showTrackpad -> TrackpadPanel(remote)
            showGamepad -> {
                GamepadPanel()
                Button({ showControllerScreen = true }, Modifier.testTag("gamepad_screen")) { Text("Full gamepad") }
            }
            else -> {
                if (swipePad) SwipeDpad() else DirectionPad(dpad)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Swipe d-pad")
                    Switch(swipePad, { swipePad = it; scope.launch { settings.set(settings.useDpad, it) } }, Modifier.testTag("swipe_switch"))
                }
            }
        }
        KeyPanel { code, action -> remote.handleKeyEvent(code, action) }
        CustomButtonsPanel(customButtons.value) { editing = it }
        TextPanel()
        KeyboardSetupRow { showKeyboard = true }
    }
}

/** The server's reachability (port 15020, probed every 5 s with reconnect). */
@Composable
fun Header(remote: RemoteControlViewModel) {
    val available by remote.connectionAvailable.collectAsStateWithLifecycle()
    val reconnecting by remote.reconnecting.collectAsStateWithLifecycle()
    Text(
        when {
            available -> "Server connected"
            reconnecting -> "Reconnecting…"
            else -> "Server not reachable: keys and text go over ADB"
        },
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Trackpad or gamepad in place of the d-pad, and the TV's cursor on (71) or off (70). */
@Composable
fun SwitchesSection(
    remote: RemoteControlViewModel,
    trackpad: Boolean,
    onTrackpad: (Boolean) -> Unit,
    gamepad: Boolean,
    onGamepad: (Boolean) -> Unit,
) {
    var cursor by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Trackpad")
        Switch(trackpad, onTrackpad, Modifier.testTag("trackpad_switch"))
        Text("Gamepad")
        Switch(gamepad, onGamepad, Modifier.testTag("gamepad_switch"))
        Text("Cursor")
        Switch(cursor, { cursor = it; remote.enqueueCursorVisible(it) }, Modifier.testTag("cursor_switch"))
    }
}

/** The round d-pad: a press picks the direction (or OK in the middle) and holds it at least 150 ms. */
@Composable
fun DirectionPad(dpad: DpadViewViewModel) {
    val direction by dpad.direction
    val view = LocalView.current
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    val vibrate = dev.talbera.atvtools.screens.main.remote.Config.VIBRATE.asStateValue
    LaunchedEffect(lifecycleState.value) { dpadControllerHaptic(dpad, lifecycleState, view, vibrate) }
    Box(
        Modifier.size(220.dp).clip(CircleShape).background(MaterialTheme.colorScheme.secondaryContainer)
            .testTag("dpad")
            .pointerInput(dpad) {
                detectTapGestures(onPress = { offset -> dpadPressGesture(dpad, this@pointerInput, this, offset) })
            },
        contentAlignment = Alignment.Center,
    ) {
        Text("▲", Modifier.align(Alignment.TopCenter).padding(12.dp))
        Text("▼", Modifier.align(Alignment.BottomCenter).padding(12.dp))
        Text("◀", Modifier.align(Alignment.CenterStart).padding(12.dp))
        Text("▶", Modifier.align(Alignment.CenterEnd).padding(12.dp))
        Box(
            Modifier.size(90.dp).clip(CircleShape)
                .background(if (direction.keyCode != 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center,
        ) { Text("OK") }
    }
}

private val navKeys = listOf("Back" to 4, "Home" to 3, "Menu" to 82, "Power" to 26)
private val volumeKeys = listOf("Vol -" to 25, "Mute" to 164, "Vol +" to 24)
private val mediaKeys = listOf("⏮" to 88, "⏪" to 89, "⏯" to 85, "⏩" to 90, "⏭" to 87)
private val colorKeys = listOf(Color(0xFFD32F2F) to 183, Color(0xFF388E3C) to 184, Color(0xFFFBC02D) to 185, Color(0xFF1976D2) to 186)

/**
 * Navigation, volume, media, number and colour keys. A press sends the key down, held at least
 * 150 ms; held past 500 ms the down repeats every 100 ms until the key goes up.
 */
@Composable
fun KeyPanel(onKey: (Int, Int) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        KeyRow(navKeys, onKey)
        KeyRow(volumeKeys, onKey)
        KeyRow(mediaKeys, onKey)
        (0..2).forEach { row -> KeyRow((1..3).map { n -> "${row * 3 + n}" to KeyEvent.KEYCODE_1 + row * 3 + n - 1 }, onKey) }
        KeyRow(listOf("0" to KeyEvent.KEYCODE_0), onKey)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            colorKeys.forEach { (color, code) -> KeyButton(code, onKey, Modifier.width(56.dp).height(28.dp), color) {} }
        }
    }
}

@Composable
private fun KeyRow(keys: List<Pair<String, Int>>, onKey: (Int, Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        keys.forEach { (label, code) -> KeyButton(code, onKey) { Text(label) } }
    }
}

@Composable
private fun KeyButton(
    code: Int,
    onKey: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.secondaryContainer,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    Box(
        modifier.clip(RoundedCornerShape(50)).background(color).testTag("key_$code")
            .pointerInput(code) {
                detectTapGestures(onPress = {
                    val pressedAt = System.currentTimeMillis()
                    onKey(code, KeyEvent.ACTION_DOWN)
                    val repeat = scope.launch {
                        delay(500)
                        while (true) {
                            onKey(code, KeyEvent.ACTION_DOWN)
                            delay(100)
                        }
                    }
                    tryAwaitRelease()
                    repeat.cancel()
                    scope.launch {
                        delay(150 - (System.currentTimeMillis() - pressedAt))
                        onKey(code, KeyEvent.ACTION_UP)
                    }
                })
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/**
 * The mouse panel: the trackpad (move, tap, double-tap drag, two-finger click and scroll), the
 * scroll strips and the left and right buttons; the TV's HID mouse takes them while the Mouse setting is on.
 */
@Composable
fun TrackpadPanel(remote: RemoteControlViewModel) {
    val scope = rememberCoroutineScope()
    val settings = AppSettingsHolder.settings
    val mouse by remember { settings.flow(settings.useMouse, false) }.collectAsState(false)
    LaunchedEffect(mouse) { AdbConnection2.mouseEnabled = mouse }
    val speed by remember { settings.flow(settings.cursorSpeed, 0f) }.collectAsState(0f)
    LaunchedEffect(speed) { AdbConnection2.cursorSpeed = speed }
    val horizontalScroll by remember { settings.flow(settings.useHorizontalScroll, false) }.collectAsState(false)
    val lastTapTime = remember { mutableLongStateOf(0L) }
    val tapCount = remember { mutableIntStateOf(0) }
    val isDragging = remember { mutableStateOf(false) }
    val isLocked = remember { mutableStateOf(false) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val hasMoved = remember { mutableStateOf(false) }
    val isLeftClick = remember { mutableStateOf(false) }
    val isRightClick = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Box(
                Modifier.weight(1f).aspectRatio(1.3f).clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant).testTag("trackpad")
                    .pointerInput(Unit) {
                        trackpadMouseViewPointerInput(
                            lastTapTime, 300L, tapCount, isDragging, isLocked, offset, hasMoved,
                            10f, isLeftClick, 40f, isRightClick,
                        )
                    },
            )
            Box(
                Modifier.width(36.dp).aspectRatio(36f / 200f).clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.tertiaryContainer).testTag("scroll_vertical")
                    .pointerInput(Unit) {
                        val lastY = Ref.FloatRef()
                        while (true) awaitPointerEventScope { scrollBarPointerEvents(lastY) }
                    },
            )
        }
        if (horizontalScroll) Box(
            Modifier.fillMaxWidth().height(36.dp).clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.tertiaryContainer).testTag("scroll_horizontal")
                .pointerInput(Unit) { while (true) mouseDragScroll() },
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Button({ scope.launch { pulseAdbConnection() } }, Modifier.weight(1f).testTag("mouse_left")) { Text("L") }
            Button({ AdbConnection2.rightClick() }, Modifier.weight(1f).testTag("mouse_right")) { Text("R") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            ScrollButton("▲", "scroll_up") { scrollUpWhilePressed(it) }
            ScrollButton("▼", "scroll_down") { scrollDownWhilePressed(it) }
            if (horizontalScroll) ScrollButton("◀", "scroll_left") { scrollLeftWhilePressed(it) }
            if (horizontalScroll) ScrollButton("▶", "scroll_right") { repeatScrollRight(it) }
        }
    }
}

/** A button that scrolls one step every 100 ms while held. */
@Composable
private fun ScrollButton(label: String, tag: String, repeatWhile: suspend (MutableState<Boolean>) -> Unit) {
    val scope = rememberCoroutineScope()
    Box(
        Modifier.clip(RoundedCornerShape(50)).background(MaterialTheme.colorScheme.tertiaryContainer).testTag(tag)
            .pointerInput(Unit) {
                detectTapGestures(onPress = {
                    val held = mutableStateOf(true)
                    scope.launch { repeatWhile(held) }
                    tryAwaitRelease()
                    held.value = false
                })
            }
            .padding(horizontal = 18.dp, vertical = 10.dp),
    ) { Text(label) }
}

/** Sends the typed text to the TV's focused field. */
@Composable
fun TextPanel() {
    val scope = rememberCoroutineScope()
    var text by remember { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        OutlinedTextField(text, { text = it }, Modifier.weight(1f).testTag("remote_text"), label = { Text("Text") }, singleLine = true)
        Button({ val t = text; scope.launch { adb.RemoteInput2.typeText(t) } }, Modifier.testTag("send_text")) { Text("Send") }
    }
}

/** The server's input method, which takes the text the remote sends. */
private const val SERVER_IME = "dev.talbera.atvtoolsserver/.InputService"

/** Enables the server's input method on the TV over ADB and shows whether it is enabled. */
@Composable
fun KeyboardSetupRow(onOpenSettings: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    val enabledImes = remember { mutableStateOf(emptySet<String>()) }
    val loading = remember { mutableStateOf(false) }
    val enabled = SERVER_IME.substringAfter("/") in enabledImes.value
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.keyboard) + if (enabled) ": ✓" else "", Modifier.weight(1f))
        Button(
            {
                loading.value = true
                scope.launch(Dispatchers.IO) { runCatching { loadEnabledImes(SERVER_IME, enabledImes, loading) } }
            },
            Modifier.testTag("enable_keyboard"),
            enabled = !loading.value,
        ) { Text(stringResource(R.string.enable_keyboard)) }
        Button(onOpenSettings, Modifier.testTag("keyboard_settings")) { Text(stringResource(R.string.keyboard_input_method)) }
    }
}

private val faceButtons = listOf("A" to KeyEvent.KEYCODE_BUTTON_A, "B" to KeyEvent.KEYCODE_BUTTON_B,
    "X" to KeyEvent.KEYCODE_BUTTON_X, "Y" to KeyEvent.KEYCODE_BUTTON_Y)

/**
 * The gamepad: a left stick, a d-pad and the face buttons. Each change makes a new state, and only
 * what changed reaches the server (8lx=.., 8dpadX=.., 8gas=.., key events for the buttons).
 */
@Composable
fun GamepadPanel(settings: GamepadSettings = GamepadSettings()) {
    val state = remember { MutableStateFlow(GamepadState(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, emptySet(), 0f, 0f)) }
    val settingsState = remember { mutableStateOf(settings) }
    val axes = List(8) { remember { mutableFloatStateOf(0f) } }
    LaunchedEffect(state) {
        observeGamepadState(state, settingsState, axes[0], axes[1], axes[2], axes[3], axes[4], axes[5], axes[6], axes[7])
    }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(140.dp).clip(CircleShape).background(MaterialTheme.colorScheme.secondaryContainer)
                .testTag("left_stick")
                .pointerInput(Unit) {
                    fun move(p: Offset) {
                        val r = size.width / 2f
                        GamepadInput.leftStickX = ((p.x - r) / r).coerceIn(-1f, 1f)
                        GamepadInput.leftStickY = ((p.y - r) / r).coerceIn(-1f, 1f)
                        state.value = state.value.copy(lx = GamepadInput.leftStickX, ly = GamepadInput.leftStickY)
                    }
                    detectDragGestures(
                        onDragStart = { move(it) },
                        onDragEnd = { move(Offset(size.width / 2f, size.height / 2f)) },
                        onDragCancel = { move(Offset(size.width / 2f, size.height / 2f)) },
                    ) { change, _ -> move(change.position) }
                },
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            GamepadButton("▲", "pad_up") { down -> state.value = state.value.copy(dpadY = if (down) -1f else 0f) }
            Row {
                GamepadButton("◀", "pad_left") { down -> state.value = state.value.copy(dpadX = if (down) -1f else 0f) }
                GamepadButton("▶", "pad_right") { down -> state.value = state.value.copy(dpadX = if (down) 1f else 0f) }
            }
            GamepadButton("▼", "pad_down") { down -> state.value = state.value.copy(dpadY = if (down) 1f else 0f) }
        }
        Column {
            faceButtons.chunked(2).forEach { pair ->
                Row {
                    pair.forEach { (label, code) ->
                        GamepadButton(label, "pad_$label") { down ->
                            val b = state.value.buttons
                            state.value = state.value.copy(buttons = if (down) b + code else b - code)
                        }
                    }
                }
            }
        }
    }
}

/** A button that reports press (true) and release (false). */
@Composable
private fun GamepadButton(label: String, tag: String, onPress: (Boolean) -> Unit) {
    Box(
        Modifier.padding(3.dp).size(44.dp).clip(CircleShape).background(MaterialTheme.colorScheme.tertiaryContainer)
            .testTag(tag)
            .pointerInput(Unit) {
                detectTapGestures(onPress = {
                    onPress(true)
                    tryAwaitRelease()
                    onPress(false)
                })
            },
        contentAlignment = Alignment.Center,
    ) { Text(label) }
}

/** The Full-screen remote setting (remote_fullscreen): the system bars stay hidden while the remote shows. */
@Composable
private fun FullScreenWhileShown() {
    val settings = AppSettingsHolder.settings
    val fullscreen by remember { settings.flow(settings.remoteFullscreen, false) }.collectAsState(false)
    val view = LocalView.current
    DisposableEffect(fullscreen) {
        val bars = (view.context as? android.app.Activity)?.window?.let { WindowCompat.getInsetsController(it, view) }
        if (fullscreen) bars?.run {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        onDispose { if (fullscreen) bars?.show(WindowInsetsCompat.Type.systemBars()) }
    }
}
