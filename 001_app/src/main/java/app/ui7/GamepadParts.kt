package app.ui7

import adb.RemoteInput2
import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import app.theme.ScrimColor
import dev.talbera.atvtools.adb.AdbConnection2
import dev.talbera.atvtools.screens.main.remote.AxisParams
import dev.talbera.atvtools.screens.main.remote.GameControl
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** The gamepad's controls, as the ui7 gamepad files name them. */
typealias ControlKind = GameControl
typealias BinderFetchTask = GameControl
/** One stick's axis shaping. */
typealias StickSettings = AxisParams
/** One gamepad profile: the element layouts and which are shown, and the stick and trigger settings. */
typealias Profile = LayoutData

/** Where an element sits (offset from its default place, px) and its scale; stored under ControlLayout's keys. */
data class ElementLayout(
    @SerializedName("x") val offsetX: Float = 0f,
    @SerializedName("y") val offsetY: Float = 0f,
    @SerializedName("scale") val scale: Float = 1f,
    @SerializedName("scaleY") val scaleY: Float = 1f,
    @SerializedName("customAspect") val separateScale: Boolean = false,
)

/**
 * The saved gamepad: named profiles, the one in use and the button bar's layout. The nullable
 * fields are the settings from before profiles; the screen moves them into the "Default" profile.
 */
data class ControllerSettings(
    @SerializedName("profiles") val profiles: Map<String, Profile> = mapOf("Default" to Profile()),
    @SerializedName("selectedProfile") val selectedProfile: String = "Default",
    @SerializedName("buttonBarLayout") val buttonBarLayout: ElementLayout = GamepadScreen.stickConfig,
    @SerializedName("layouts") val layouts: Map<String, ElementLayout>? = null,
    @SerializedName("elements") val elements: Set<String>? = null,
    @SerializedName("stickTravel") val stickTravel: Float? = null,
    @SerializedName("rightStickAsZ") val rightStickAsZ: Boolean? = null,
    @SerializedName("swapLeftStickAndDpad") val swapLeftStickAndDpad: Boolean? = null,
    @SerializedName("leftStickSettings") val leftStickSettings: StickSettings? = null,
    @SerializedName("rightStickSettings") val rightStickSettings: StickSettings? = null,
)

private val Context.controllerStore by preferencesDataStore("controller_settings")

/** ControllerSettings as one JSON string in a DataStore of their own. */
object ControllerSettingsStore {
    private val KEY = stringPreferencesKey("controller_settings")
    private val gson = Gson()

    fun data(context: Context): Flow<String?> = context.controllerStore.data.map { it[KEY] }

    /** The stored settings; defaults when nothing (or something unreadable) is stored. */
    fun decode(json: String?): ControllerSettings {
        if (json == null) return ControllerSettings()
        return try {
            gson.fromJson(json, ControllerSettings::class.java) ?: ControllerSettings()
        } catch (e: JsonParseException) {
            ControllerSettings()
        }
    }

    suspend fun save(context: Context, settings: ControllerSettings) {
        context.controllerStore.edit { it[KEY] = gson.toJson(settings) }
    }
}

/** The KEYCODE_BUTTON_* of the gamepad's button indices 0..14 (A B C X Y Z L1 R1 L2 R2 Select Start Mode ThumbL ThumbR). */
private val buttonKeys = intArrayOf(96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 109, 108, 110, 106, 107)

/**
 * Gamepad button [index] pressed or released, as the server's key line (19002) of its
 * KEYCODE_BUTTON_*; the key line has no field for [real], so it goes as the same key either way.
 */
fun RemoteInput2.Companion.sendButtonState(index: Int, down: Boolean, real: Boolean) {
    val keyCode = buttonKeys.getOrNull(index) ?: return
    AdbConnection2.sendKey(keyCode, down)
}

/**
 * Sends the selected profile's gamepad changes to the TV until cancelled: each new state goes
 * through PadStateCollector, which sends only what changed since the previous one.
 */
suspend fun streamGamepadState(
    settings: ControllerSettings,
    stateFlow: MutableStateFlow<GamepadState>,
    leftX: MutableFloatState,
    leftY: MutableFloatState,
    rightX: MutableFloatState,
    rightY: MutableFloatState,
    z: MutableFloatState,
    rz: MutableFloatState,
) {
    val previous = Ref.ObjectRef<GamepadState>()
    previous.element = stateFlow.value
    val profile = settings.profiles[settings.selectedProfile] ?: Profile()
    stateFlow.collect(PadStateCollector(profile, previous, Ref.FloatRef(), Ref.FloatRef(), leftX, leftY, rightX, rightY, z, rz))
}

/**
 * Back on the gamepad screen closes the topmost thing open: the discard dialog, the pickers, the
 * profile dialog, the menu, the profiles panel, the selection; then leaves edit mode (asking first
 * when there are unsaved changes), then the screen.
 */
fun handleControllerBack(
    saveSettings: () -> Unit,
    hasChanges: Boolean,
    onCancel: () -> Unit,
    showDiscardDialog: MutableState<Boolean>,
    showLayoutPicker: MutableState<Boolean>,
    showStickSettings: MutableState<Boolean>,
    editingProfile: MutableState<String?>,
    editMode: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
    panelCollapsed: MutableState<Boolean>,
    showProfiles: MutableState<Boolean>,
    selectedElement: MutableState<String?>,
) {
    when {
        showDiscardDialog.value -> showDiscardDialog.value = false
        showLayoutPicker.value -> showLayoutPicker.value = false
        showStickSettings.value -> showStickSettings.value = false
        editingProfile.value != null -> editingProfile.value = null
        showMenu.value -> showMenu.value = false
        showProfiles.value -> showProfiles.value = false
        selectedElement.value != null -> selectedElement.value = null
        hasChanges -> showDiscardDialog.value = true
        editMode.value -> {
            editMode.value = false
            panelCollapsed.value = false
        }
        else -> onCancel()
    }
}

/** Forgets pointer [pointerId] on button [key]; once no pointer holds it, the button is released. */
object PointerTrackerHandler {
    fun removePointer(owners: MutableMap<Int, MutableSet<PointerId>>, stateFlow: MutableStateFlow<GamepadState>, key: Int, pointerId: Long) {
        owners[key]?.remove(PointerId(pointerId))
        if (owners[key].isNullOrEmpty()) {
            owners.remove(key)
            stateFlow.update { it.copy(buttons = it.buttons - key) }
        }
    }
}

/** The create (0) and rename (1) profile dialogs' slots. */
object DialogSlots {
    val createLabel: @Composable () -> Unit = { Text("Profile name") }
    val renameLabel: @Composable () -> Unit = { Text("New name") }
    val createDismiss: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val renameDismiss: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val createConfirm: @Composable RowScope.() -> Unit = { Text("Create") }
    val renameConfirm: @Composable RowScope.() -> Unit = { Text("Rename") }
}

@Composable
fun ButtonLabelContent(
    fontSizeOverride: TextUnit,
    size: Dp,
    scaleX: Float,
    scaleY: Float,
    text: String,
    contentColor: State<Color>,
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text,
            color = contentColor.value,
            fontSize = if (fontSizeOverride.isSpecified) fontSizeOverride else (size.value * 0.35f).sp,
            // The element is scaled as a whole; the label keeps its proportions at a separate X/Y scale.
            modifier = Modifier.graphicsLayer(scaleX = if (scaleX > 0f) scaleY / scaleX else 1f),
        )
    }
}

@Composable
fun StickContent(
    knobRatio: Float,
    baseColor: Color,
    ringColor: Color,
    activeColor: Color,
    x: State<Float>,
    y: State<Float>,
    text: String,
) {
    Canvas(Modifier.fillMaxSize()) {
        val radius = size.minDimension / 2f
        drawCircle(baseColor, radius)
        drawCircle(ringColor, radius, style = Stroke(2.dp.toPx()))
        val knob = radius * knobRatio
        val travel = radius - knob
        drawCircle(activeColor, knob, center + Offset(x.value * travel, y.value * travel))
    }
    Text(text, color = Color.White)
}

/** The pedal rocker: dragging up from the middle is gas (right), down is brake (left); letting go releases both. */
@Composable
fun TriggerContent(
    enabled: Boolean,
    onRightChange: (Float) -> Unit,
    onLeftChange: (Float) -> Unit,
    h: Float,
    w: Float,
    baseColor: Color,
    trackColor: Color,
    fade: Float,
    widthRatio: Float,
    heightRatio: Float,
    position: State<Float>,
    activeColor: Color,
    labelColor: Color,
) {
    Box(
        Modifier.fillMaxSize().background(trackColor, RoundedCornerShape(8.dp)).pointerInput(enabled) {
            if (!enabled) return@pointerInput
            fun move(py: Float) {
                val f = (py / size.height).coerceIn(0f, 1f)
                if (f < 0.5f) {
                    onRightChange((0.5f - f) * 2f)
                    onLeftChange(0f)
                } else {
                    onLeftChange((f - 0.5f) * 2f)
                    onRightChange(0f)
                }
            }
            detectVerticalDragGestures(
                onDragStart = { move(it.y) },
                onDragEnd = { onLeftChange(0f); onRightChange(0f) },
                onDragCancel = { onLeftChange(0f); onRightChange(0f) },
            ) { change, _ -> move(change.position.y) }
        },
    ) {
        Canvas(Modifier.fillMaxSize().graphicsLayer(scaleX = widthRatio, scaleY = heightRatio)) {
            drawRoundRect(baseColor.copy(alpha = 1f - fade * 0.5f))
            val knobY = size.height * (1f - position.value)
            drawCircle(activeColor, size.width / 3f, Offset(size.width / 2f, knobY))
        }
        Text("G", Modifier.align(Alignment.TopCenter), color = labelColor)
        Text("B", Modifier.align(Alignment.BottomCenter), color = labelColor)
    }
}

/** One trigger: dragging down presses it by the fraction of the height; letting go releases it. */
@Composable
fun TriggerContent(
    enabled: Boolean,
    onChange: (Float) -> Unit,
    height: Float,
    width: Float,
    baseColor: Color,
    trackColor: Color,
    fade: Float,
    widthRatio: Float,
    heightRatio: Float,
    label: String,
    position: State<Float>,
    activeColor: Color,
    labelColor: Color,
) {
    Box(
        Modifier.fillMaxSize().background(trackColor, RoundedCornerShape(8.dp)).pointerInput(enabled) {
            if (!enabled) return@pointerInput
            detectVerticalDragGestures(
                onDragStart = { onChange((it.y / size.height).coerceIn(0f, 1f)) },
                onDragEnd = { onChange(0f) },
                onDragCancel = { onChange(0f) },
            ) { change, _ -> onChange((change.position.y / size.height).coerceIn(0f, 1f)) }
        },
    ) {
        Canvas(Modifier.fillMaxSize().graphicsLayer(scaleX = widthRatio, scaleY = heightRatio)) {
            drawRoundRect(baseColor.copy(alpha = 1f - fade * 0.5f))
            drawRoundRect(activeColor, size = size.copy(height = size.height * position.value))
        }
        Text(label, Modifier.align(Alignment.Center), color = labelColor)
    }
}

@Composable
fun ProfileTabs(items: List<String>, onAdd: () -> Unit, title: String, onSelect: (String) -> Unit) {
    items.forEach { name ->
        Tab(selected = name == title, onClick = { onSelect(name) }, text = { Text(name) })
    }
    Tab(selected = false, onClick = onAdd, text = { Text("+") }, modifier = Modifier.testTag("profile_add"))
}

@Composable
fun MenuContent(onExit: () -> Unit, onShowMenu: (Boolean) -> Unit, onOpenSettings: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        TextButton({ onShowMenu(false); onOpenSettings() }) { Text("Gamepad settings") }
        TextButton({ onShowMenu(false); onExit() }) { Text("Close gamepad") }
    }
}

/**
 * The elements' coordinates for touches on the gamepad's touch area: the touch handling takes
 * pointer positions as window positions, but the screen may sit below the window's top (the shell's
 * bars), so each "window" position is read relative to the touch area instead.
 */
private class TouchAreaMap(
    private val elements: Map<ControlKind, LayoutCoordinates>,
    private val touchArea: () -> LayoutCoordinates?,
) : AbstractMap<ControlKind, LayoutCoordinates>() {
    private class Relative(val element: LayoutCoordinates, val area: LayoutCoordinates) : LayoutCoordinates by element {
        override fun windowToLocal(relativeToWindow: Offset): Offset = element.localPositionOf(area, relativeToWindow)
    }

    private fun relative(element: LayoutCoordinates): LayoutCoordinates {
        val area = touchArea()
        return if (area != null && area.isAttached && element.isAttached) Relative(element, area) else element
    }

    override val entries: Set<Map.Entry<ControlKind, LayoutCoordinates>>
        get() = elements.mapValues { relative(it.value) }.entries

    override fun get(key: ControlKind): LayoutCoordinates? = elements[key]?.let(::relative)
}

private fun MutableMap<ControlKind, LayoutCoordinates>.record(kind: ControlKind) =
    Modifier.onGloballyPositioned { this[kind] = it }

@Composable
fun LeftStickContent(settings: Profile, state: GamepadState, map: MutableMap<ControlKind, LayoutCoordinates>, swapped: Boolean, scaleX: Float, scaleY: Float) {
    GamepadScreen.drawStick("L", state.lx, state.ly, Modifier.size(150.dp).then(map.record(ControlKind.LeftStick)).testTag("pad_left_stick"))
}

@Composable
fun RightStickContent(settings: Profile, state: GamepadState, flag: Boolean, map: MutableMap<ControlKind, LayoutCoordinates>, scaleX: Float, scaleY: Float) {
    GamepadScreen.drawStick(
        "R", if (flag) state.z else state.rx, if (flag) state.rz else state.ry,
        Modifier.size(150.dp).then(map.record(ControlKind.RightStick)).testTag("pad_right_stick"),
    )
}

@Composable
fun DpadContent(state: GamepadState, map: MutableMap<ControlKind, LayoutCoordinates>, swapped: Boolean, scaleX: Float, scaleY: Float) {
    Box(Modifier.size(150.dp).then(map.record(ControlKind.DPadArea)).testTag("pad_dpad")) {
        listOf(
            Triple("▲", Alignment.TopCenter, state.dpadY < 0f),
            Triple("▼", Alignment.BottomCenter, state.dpadY > 0f),
            Triple("◀", Alignment.CenterStart, state.dpadX < 0f),
            Triple("▶", Alignment.CenterEnd, state.dpadX > 0f),
        ).forEach { (label, where, on) ->
            GamepadScreen.drawButtonLabel(label, on, Modifier.align(where), enabled = true, fontSize = 48.dp, letterSpacing = scaleX, lineHeight = scaleY)
        }
    }
}

/** The single-button elements, by the variant their places pass. */
private val elementButtons = mapOf(
    0 to ("Select" to ControlKind.ButtonSelect), 1 to ("Start" to ControlKind.ButtonStart),
    2 to ("LS" to ControlKind.ButtonLTS), 3 to ("RS" to ControlKind.ButtonRTS),
    4 to ("LB" to ControlKind.ButtonLB), 5 to ("LT" to ControlKind.ButtonLT),
    6 to ("RB" to ControlKind.ButtonRB), 7 to ("RT" to ControlKind.ButtonRT),
    10 to ("Home" to ControlKind.ButtonGuide),
)

@Composable
fun ElementButtonContent(state: GamepadState, map: MutableMap<ControlKind, LayoutCoordinates>, variant: Int, scaleX: Float, scaleY: Float) {
    if (variant == 9) {
        GamepadScreen.drawFaceButtons(state.buttons, { index, coordinates -> map[GamepadScreen.buttonFromIndex(index)] = coordinates }, Modifier, 0f, scaleX, scaleY)
        return
    }
    val (label, kind) = elementButtons.getValue(variant)
    val index = GamepadScreen.buttonIndexOf(kind)!!
    GamepadScreen.drawButtonLabel(
        label, index in state.buttons, map.record(kind).testTag("pad_$label"), enabled = true, fontSize = 56.dp,
        letterSpacing = scaleX, lineHeight = scaleY,
    )
}

@Composable
fun FaceButtonContent(key: String, state: GamepadState, buttonIndex: Int, map: MutableMap<ControlKind, LayoutCoordinates>) {
    val kind = GamepadScreen.buttonFromIndex(buttonIndex)
    val label = key.removePrefix("button_").uppercase()
    GamepadScreen.drawButtonLabel(label, buttonIndex in state.buttons, map.record(kind).testTag("pad_$label"), fontSize = 64.dp, letterSpacing = 1f, lineHeight = 1f)
}

@Composable
fun PedalContent(value: Float, onChange: (Float) -> Unit, map: MutableMap<ControlKind, LayoutCoordinates>, editMode: Boolean, side: Int, scaleX: Float, scaleY: Float) {
    val kind = if (side == 0) ControlKind.LeftTriggerAxis else ControlKind.RightTriggerAxis
    GamepadScreen.drawRingIndicator(
        value, onChange, if (side == 0) "LT" else "RT",
        Modifier.size(64.dp, 150.dp).then(map.record(kind)).testTag(if (side == 0) "pedal_lt" else "pedal_rt"),
        scaleX, scaleY, !editMode,
    )
}

@Composable
fun PedalsGroupContent(
    leftTrigger: Float,
    rightTrigger: Float,
    onLeftTrigger: (Float) -> Unit,
    onRightTrigger: (Float) -> Unit,
    map: MutableMap<ControlKind, LayoutCoordinates>,
    editMode: Boolean,
    scaleX: Float,
    scaleY: Float,
) {
    GamepadScreen.drawStickIndicator(leftTrigger, rightTrigger, onLeftTrigger, onRightTrigger, { _, _ -> }, scaleX, scaleY, !editMode)
}

/**
 * The button bar over the gamepad: while editing, Save, Discard and Profiles (a tap on the bar's
 * frame selects it for scaling); otherwise Edit and the menu.
 */
@Composable
fun BoxScope.ButtonBarOverlay(
    density: Density,
    layout: ElementLayout,
    editMode: Boolean,
    selected: String?,
    onSelectElement: (String?) -> Unit,
    onLayoutChange: (ElementLayout) -> Unit,
    barSize: MutableState<IntSize>,
    barOffset: MutableState<Offset>,
    onSave: () -> Unit,
    onReset: () -> Unit,
    onShowMenu: (Boolean) -> Unit,
    onOpenProfiles: () -> Unit,
) {
    val buttonSize = (layout.scale * 48).dp
    val box = remember { mutableStateOf(IntSize.Zero) }
    val bottomPx = with(density) { 16.dp.toPx() }
    Box(Modifier.matchParentSize().onGloballyPositioned { box.value = it.size })
    Row(
        Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp)
            .offset { IntOffset((layout.offsetX + barOffset.value.x).roundToInt(), (layout.offsetY + barOffset.value.y).roundToInt()) }
            .onGloballyPositioned { barSize.value = it.size }
            .background(
                if (editMode && selected == "button_bar") MaterialTheme.colorScheme.primary.copy(alpha = 0.3f) else Color.Transparent,
                RoundedCornerShape(8.dp),
            )
            // While editing, a drag moves the bar within the box (CursorDragLoop), kept in its layout's x/y.
            .then(if (editMode) Modifier.clickable { onSelectElement("button_bar") }.pointerInput(layout) {
                awaitEachGesture {
                    with(CursorDragLoop({ onSelectElement(it) }, layout, box.value.width.toFloat(), -bottomPx, box.value.height.toFloat(), onLayoutChange, barOffset, barSize)) { invoke() }
                }
            } else Modifier),
        horizontalArrangement = Arrangement.spacedBy((layout.scale * 16).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (editMode) {
            IconButton(onSave, Modifier.size(buttonSize).testTag("gamepad_save")) { Icon(Icons.Filled.Check, "Save") }
            IconButton(onReset, Modifier.size(buttonSize).testTag("gamepad_discard")) { Icon(Icons.Filled.Undo, "Discard") }
            IconButton(onOpenProfiles, Modifier.size(buttonSize).testTag("gamepad_profiles")) { Icon(Icons.Filled.Person, "Profiles") }
        } else {
            IconButton(onReset, Modifier.size(buttonSize).testTag("gamepad_edit")) { Icon(Icons.Filled.Edit, "Edit layout") }
            IconButton({ onShowMenu(true) }, Modifier.size(buttonSize).testTag("gamepad_menu")) { Icon(Icons.Filled.Menu, "Menu") }
        }
    }
}

/**
 * The gamepad screen's body: the controls (touches go through GamepadStateSync while not editing),
 * the element editor, the profiles panel, the profile's settings, the profile dialogs and the
 * discard-changes question.
 */
@Composable
fun ControllerScreenContent(
    stateFlow: MutableStateFlow<GamepadState>,
    profile: Profile,
    density: Density,
    elementBounds: MutableMap<ControlKind, LayoutCoordinates>,
    buttonBounds: MutableMap<PointerId, MutableSet<Int>>,
    smallSlop: Float,
    largeSlop: Float,
    stickBounds: MutableMap<ControlKind, MutableSet<PointerId>>,
    pointerOrigins: MutableMap<PointerId, Pair<ControlKind, Offset>>,
    activePointers: MutableMap<PointerId, MutableSet<ControlKind>>,
    dpadBounds: MutableMap<Int, MutableSet<PointerId>>,
    panelCollapsed: MutableState<Boolean>,
    onCancel: () -> Unit,
    profilesState: MutableState<Map<String, Profile>>,
    selectedState: MutableState<String>,
    layouts: Map<String, ElementLayout>,
    elements: Set<String>,
    saveSettings: () -> Unit,
    settings: ControllerSettings,
    layoutState: MutableState<ElementLayout>,
    editMode: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
    selectedElement: MutableState<String?>,
    showProfiles: MutableState<Boolean>,
    showSettings: MutableState<Boolean>,
    showStickSettings: MutableState<Boolean>,
    showLayoutPicker: MutableState<Boolean>,
    editingProfile: MutableState<String?>,
    showDiscardDialog: MutableState<Boolean>,
) {
    val state by stateFlow.collectAsState()
    val liveProfile = remember { mutableStateOf(profile) }
    liveProfile.value = profile
    fun updateProfile(change: (Profile) -> Profile) {
        profilesState.value = profilesState.value + (selectedState.value to change(profilesState.value[selectedState.value] ?: Profile()))
    }
    fun setLayout(key: String, layout: ElementLayout) = updateProfile { it.copy(layoutMap = it.layoutMap + (key to layout)) }
    fun discard() {
        profilesState.value = settings.profiles
        selectedState.value = settings.selectedProfile
        layoutState.value = settings.buttonBarLayout
    }
    fun moveProfile(by: Int) {
        val names = profilesState.value.keys.toMutableList()
        val from = names.indexOf(selectedState.value)
        val to = from + by
        if (from < 0 || to !in names.indices) return
        names.add(to, names.removeAt(from))
        profilesState.value = names.associateWith { profilesState.value.getValue(it) }
    }
    val touchArea = remember { arrayOfNulls<LayoutCoordinates>(1) }
    Box(
        Modifier.fillMaxSize().onGloballyPositioned { touchArea[0] = it }.pointerInput(editMode.value) {
            if (editMode.value) return@pointerInput
            val sync = GamepadStateSync(
                activePointers, pointerOrigins, buttonBounds, stickBounds, stateFlow, dpadBounds, liveProfile,
                TouchAreaMap(elementBounds) { touchArea[0] }, smallSlop, largeSlop,
            )
            awaitPointerEventScope { with(sync) { run() } }
        },
    ) {
        GamepadScreen.drawControllerContent(
            state, profile, elementBounds, profile.isRightStickZAxis, state.lt, state.rt,
            { v -> stateFlow.update { it.copy(lt = v) } },
            { v -> stateFlow.update { it.copy(rt = v) } },
            onSave = {
                saveSettings()
                editMode.value = false
                selectedElement.value = null
            },
            onOpenProfiles = { showProfiles.value = true },
            editMode = editMode.value,
            name = selectedElement.value,
            onSelectElement = { selectedElement.value = it },
            onLayoutChange = { key, layout -> setLayout(key, layout) },
            layouts = layouts,
            set = elements,
            onScaleChange = { v ->
                selectedElement.value?.let { key -> setLayout(key, (layouts[key] ?: GamepadScreen.stickConfigFor(key)).copy(scale = v)) }
            },
            onScaleYChange = { v ->
                selectedElement.value?.let { key -> setLayout(key, (layouts[key] ?: GamepadScreen.stickConfigFor(key)).copy(scaleY = v)) }
            },
            onHideElement = { key -> updateProfile { it.copy(enabledControls = it.enabledControls - key) } },
            onOpenSettings = { showSettings.value = true },
            onExit = onCancel,
            onReset = {
                if (editMode.value) {
                    discard()
                    editMode.value = false
                    selectedElement.value = null
                } else {
                    editMode.value = true
                }
            },
            showMenu = showMenu.value,
            onShowMenu = { showMenu.value = it },
            panelCollapsed = panelCollapsed.value,
            onTogglePanel = { panelCollapsed.value = !panelCollapsed.value },
            buttonBarLayout = layoutState.value,
            onButtonBarLayoutChange = { layoutState.value = it },
        )
    }
    if (showProfiles.value) {
        GamepadScreen.drawGroupSection(
            selectedState.value, profilesState.value, profile.enabledControls,
            { key -> updateProfile { it.copy(enabledControls = if (key in it.enabledControls) it.enabledControls - key else it.enabledControls + key) } },
            { name -> if (name == selectedState.value && name != "Default") editingProfile.value = name else selectedState.value = name },
            { editingProfile.value = "" },
            {
                saveSettings()
                showProfiles.value = false
            },
            { selectedState.value = "Default" },
            { moveProfile(-1) },
            { moveProfile(1) },
            {
                discard()
                showProfiles.value = false
            },
        )
    }
    if (showSettings.value) {
        GamepadScreen.drawProfileSettings(profile, { showSettings.value = false }) { edited ->
            updateProfile { edited }
            saveSettings()
            showSettings.value = false
        }
    }
    val dialogName = remember { mutableStateOf("") }
    editingProfile.value?.let { editing ->
        // After a rename the selected name is gone: follow the profile to its new name.
        if (selectedState.value !in profilesState.value && dialogName.value in profilesState.value) {
            selectedState.value = dialogName.value
        }
        Box(Modifier.fillMaxSize().background(ScrimColor.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
            Surface(Modifier.width(360.dp), shape = RoundedCornerShape(16.dp)) {
                if (editing.isEmpty()) {
                    StatusTextContent(0, dialogName, profilesState, selectedState, editingProfile)
                } else {
                    StatusTextContent(1, dialogName, editingProfile, profilesState, editingProfile)
                }
            }
        }
    }
    if (editingProfile.value == null && selectedState.value !in profilesState.value && dialogName.value in profilesState.value) {
        selectedState.value = dialogName.value
    }
    if (showDiscardDialog.value) {
        AlertDialog(
            onDismissRequest = { showDiscardDialog.value = false },
            title = { Text("Unsaved changes") },
            confirmButton = {
                TextButton({
                    showDiscardDialog.value = false
                    saveSettings()
                    editMode.value = false
                }) { Text("Save") }
            },
            dismissButton = {
                TextButton({
                    showDiscardDialog.value = false
                    discard()
                    editMode.value = false
                    selectedElement.value = null
                }) { Text("Discard") }
            },
        )
    }
}
