/*
 * Builds an on-screen touch gamepad with Jetpack Compose, made of a controller layout whose
 * elements can be dragged and resized in an edit mode, plus panels for stick, profile and
 * button-bar settings. drawControllerScreen loads settings from ControllerSettingsStore and moves
 * legacy top-level fields into the "Default" profile. It keeps edits in remembered state and saves
 * them from a coroutine, and it hands a MutableStateFlow<GamepadState> and pointer-tracking maps
 * to ControllerScreenContent and streamGamepadState. The touch helpers isPointerWithin,
 * onStickDrag and resetStickState write stick axes, d-pad direction and button indices into that
 * flow, and they copy stick axes into the object's mutable stick fields. drawControllerContent
 * places each enabled element through drawMappableButton, which applies the saved offset and scale
 * and reports a finished drag back as a new ElementLayout.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui7

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.icons.CollapseIcon
import app.icons.ExpandIcon
import app.icons.HideIcon
import app.icons.ResetIcon
import app.theme.OnScrimColor
import app.theme.ScrimColor
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

object GamepadScreen {
    /**
     * Used as the width and height, in dp, of the box that holds every controller element in
     * drawControllerContent.
     */
    const val WIDTH_A: Float = 872.72f
    const val WIDTH_B: Float = 392.72f

    /**
     * Latest stick positions, written by onStickDrag and zeroed by resetStickState. They live on
     * the object, so they outlast recomposition and are shared by every screen using it. They are
     * stored unclamped, so a drag past the travel radius leaves a magnitude above 1 here.
     */
    var leftStickX = 0f
    var leftStickY = 0f
    var rightStickX = 0f
    var rightStickY = 0f

    /**
     * Layout at 0.75 scale that the reset button in the edit panel gives back to the button bar.
     */
    val stickConfig: ElementLayout = ElementLayout(scale = 0.75f)

    // Unit vectors of the eight stick directions, one every 45 degrees.
    val directions: Lazy<Array<Pair<Float, Float>>> = lazy {
        // Index i sits at i * 45 degrees as atan2 measures it in computeDpadVector (with y growing
        // downward, 90 degrees is (0, 1)), so the order must stay as it is. The diagonals have
        // length √2, and computeDpadVector renormalises its blended result before using it.
        arrayOf(
            1f to 0f,
            1f to 1f,
            0f to 1f,
            -1f to 1f,
            -1f to 0f,
            -1f to -1f,
            0f to -1f,
            1f to -1f,
        )
    }

    /**
     * Draws one button label on a Surface whose background, content colour and press scale animate
     * over 150 ms when selected changes. A selected label shrinks to 95 % and takes the primary
     * colours. enabled switches the shape from a circle to a rounded square. The text itself is
     * laid out by ButtonLabelContent with the given spacing values.
     */
    @Composable
    fun drawButtonLabel(
        text: String,
        selected: Boolean,
        modifier: Modifier,
        enabled: Boolean = false,
        fontSize: Dp = 50.dp,
        color: TextUnit = TextUnit.Unspecified,
        letterSpacing: Float,
        lineHeight: Float,
    ) {
        val containerColor by animateColorAsState(
            if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer,
            tween(150),
        )
        // Kept as a State rather than read through a delegate, so ButtonLabelContent receives the
        // animating value and reads it itself.
        val contentColor = animateColorAsState(
            if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondaryContainer,
            tween(150),
        )
        // 0.95 while selected gives a short press-in effect, and it returns to 1.0 when released.
        val pressScale by animateFloatAsState(if (selected) 0.95f else 1.0f, tween(150))
        val shape = if (enabled) RoundedCornerShape(12.dp) else CircleShape
        // A modifier that already carries a size is used as is.
        val baseModifier = if (modifier.toString().contains("Size")) modifier else modifier.size(fontSize)
        // The graphicsLayer scale is applied after the size, so the press effect shrinks the
        // drawing without changing the space the button takes in layout.
        Surface(
            modifier = baseModifier.graphicsLayer(scaleX = pressScale, scaleY = pressScale),
            shape = shape,
            color = containerColor,
        ) {
            ButtonLabelContent(color, fontSize, letterSpacing, lineHeight, text, contentColor)
        }
    }

    /**
     * Places Y, X, B and A at the top, left, right and bottom of a 160 dp box, each pushed 12 dp
     * away from the centre. Every label reports its coordinates together with its index (Y 4, X 3,
     * B 1, A 0, matching buttonFromIndex) through onItemSelected each time it is placed, and that
     * is how the caller learns the hit areas. A label is drawn selected when its index is in set.
     * y and scale are forwarded as letter spacing and line height.
     */
    @Composable
    fun drawFaceButtons(
        set: Set<Int>,
        onItemSelected: (Int, LayoutCoordinates) -> Unit,
        modifier: Modifier,
        x: Float,
        y: Float,
        scale: Float,
    ) {
        // The face buttons always use the default modifier and a 64 dp button size.
        Box(modifier = Modifier.size(160.dp), contentAlignment = Alignment.Center) {
            val spacing = 12.dp
            // onGloballyPositioned runs again after every layout change, so the caller's bounds
            // stay current when the group moves or is rescaled.
            drawButtonLabel(
                "Y",
                set.contains(4),
                Modifier.align(Alignment.TopCenter).padding(bottom = spacing)
                    .onGloballyPositioned { onItemSelected(4, it) },
                fontSize = 64.dp,
                letterSpacing = y,
                lineHeight = scale,
            )
            drawButtonLabel(
                "X",
                set.contains(3),
                Modifier.align(Alignment.CenterStart).padding(end = spacing)
                    .onGloballyPositioned { onItemSelected(3, it) },
                fontSize = 64.dp,
                letterSpacing = y,
                lineHeight = scale,
            )
            drawButtonLabel(
                "B",
                set.contains(1),
                Modifier.align(Alignment.CenterEnd).padding(start = spacing)
                    .onGloballyPositioned { onItemSelected(1, it) },
                fontSize = 64.dp,
                letterSpacing = y,
                lineHeight = scale,
            )
            drawButtonLabel(
                "A",
                set.contains(0),
                Modifier.align(Alignment.BottomCenter).padding(top = spacing)
                    .onGloballyPositioned { onItemSelected(0, it) },
                fontSize = 64.dp,
                letterSpacing = y,
                lineHeight = scale,
            )
        }
    }

    /**
     * Draws a stick base with a knob moved by (x, y). Vectors longer than 1 are scaled back onto
     * the unit circle before they are animated, so the knob never leaves the base even though
     * onStickDrag stores unclamped values.
     */
    @Composable
    fun drawStick(
        text: String,
        x: Float,
        y: Float,
        modifier: Modifier,
        scale: Float = 0.4761905f,
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // For example, x = 3 and y = 4 give len 5 and are drawn at (0.6, 0.8), while x = 0.3
            // and y = 0.4 give len 0.5 and are kept as they are.
            val len = sqrt(y * y + x * x)
            val safeX: Float
            val safeY: Float
            if (len > 1.0f) {
                safeY = y / len
                safeX = x / len
            } else {
                safeX = x
                safeY = y
            }
            // A stiffness of 10000 makes the knob follow the finger almost at once while still
            // smoothing jumps between touch samples.
            val animatedX = animateFloatAsState(safeX, spring(stiffness = 10000f))
            val animatedY = animateFloatAsState(safeY, spring(stiffness = 10000f))
            val baseColor = MaterialTheme.colorScheme.secondaryContainer
            val activeColor = MaterialTheme.colorScheme.primary
            val ringColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.5f)
            // The inner box fills the outer one, so StickContent always draws into the full size
            // that the caller's modifier gives.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                StickContent(scale, baseColor, ringColor, activeColor, animatedX, animatedY, text)
            }
        }
    }

    /**
     * Edits one StickSettings through three sliders and three switches. Each control calls
     * onChange with a copy of params that changes only its own field, so the caller must store the
     * result and pass it back in. Nothing is held here.
     */
    @Composable
    fun drawDeadzoneControls(
        params: StickSettings,
        onChange: (StickSettings) -> Unit,
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The upper limit of 0.99 keeps 1 - axisDeadZone at 0.01 or more, so
            // computeDpadVector's remapping range stays positive. For example, a dead zone of 0.2
            // turns a magnitude of 0.6 into a strength of 0.5.
            drawSliderWithValue(
                stringResource(R.string.gamepad_dead_zone),
                params.axisDeadZone,
                { onChange(params.copy(axisDeadZone = it)) },
                0.0f..0.99f,
            )
            // perAxisDirThreshold zeroes a component of the normalised direction that is smaller
            // than this value. With a threshold of 0.3, the direction (0.95, 0.28) becomes (0.95,
            // 0).
            drawSliderWithValue(
                stringResource(R.string.gamepad_axis_threshold),
                params.perAxisDirThreshold,
                { onChange(params.copy(perAxisDirThreshold = it)) },
                0.0f..0.5f,
            )
            // snapAngleDegrees is the number of degrees on each side of the eight directions
            // inside which the output snaps. The cap of 15 leaves at least 45 - 2 * 15 = 15
            // degrees of blending in each sector.
            drawSliderWithValue(
                stringResource(R.string.gamepad_snap_angle),
                params.snapAngleDegrees,
                { onChange(params.copy(snapAngleDegrees = it)) },
                0.0f..15.0f,
            )
            drawToggleRow(
                stringResource(R.string.gamepad_invert_x),
                params.invertX,
                { onChange(params.copy(invertX = it)) },
                false,
            )
            drawToggleRow(
                stringResource(R.string.gamepad_invert_y),
                params.invertY,
                { onChange(params.copy(invertY = it)) },
                false,
            )
            drawToggleRow(
                stringResource(R.string.gamepad_swap_axes),
                params.swapXY,
                { onChange(params.copy(swapXY = it)) },
                false,
            )
        }
    }

    /**
     * Single-line slider row for the edit panel. The label takes a fixed 60 dp, the slider fills
     * the middle and the value text takes 45 dp on the right. enabled selects the value format
     * instead of disabling anything.
     */
    @Composable
    fun drawSliderRow(
        modifier: Modifier = Modifier,
        label: String,
        value: Float,
        onChange: (Float) -> Unit,
        range: ClosedFloatingPointRange<Float>,
        enabled: Boolean,
    ) {
        // The row always uses the default modifier.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val textColor = Color.White
            Text(
                text = label,
                modifier = Modifier.width(60.dp),
                color = textColor,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
            // Replaces the default thumb with a plain 16 dp white circle and keeps the standard
            // track, so the slider stays compact over the scrim.
            Slider(
                value = value,
                onValueChange = onChange,
                modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                valueRange = range,
                thumb = {
                    Box(Modifier.size(16.dp).background(Color.White, CircleShape))
                },
                track = { sliderState ->
                    SliderDefaults.Track(sliderState = sliderState)
                },
            )
            // Shown as a percentage or with two decimals.
            val valueText = if (enabled) {
                "${(100 * value).toInt()}%"
            } else {
                // (100 * value).toInt() truncates, so 1.25 shows as "125%" and 0.999 as "99%".
                // This branch shows "1.25" and uses the device's default locale, so the decimal
                // separator follows it.
                String.format("%.2f", value)
            }
            Text(
                text = valueText,
                modifier = Modifier.width(45.dp),
                color = textColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

    /**
     * Shows two axes as one trigger position. A positive y maps to 0.5 .. 1 and, failing that, a
     * positive x maps to 0.5 .. 0, while anything else rests at 0.5. For example, y = 0.4 gives
     * 0.7, and x = 0.6 with y ≤ 0 gives 0.2. The 64 dp surface reports its root position and size
     * through onPositioned each time it is placed.
     */
    @Composable
    fun drawStickIndicator(
        x: Float,
        y: Float,
        onLeftChange: (Float) -> Unit,
        onRightChange: (Float) -> Unit,
        onPositioned: (Offset, IntSize) -> Unit,
        w: Float,
        h: Float,
        enabled: Boolean,
    ) {
        val position = animateFloatAsState(
            if (y > 0f) y / 2f + 0.5f else if (x > 0f) 0.5f - x / 2f else 0.5f,
            spring(stiffness = 1500f),
        )
        val trackColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
        val activeColor = MaterialTheme.colorScheme.primary
        val labelColor = Color.White
        val baseColor = MaterialTheme.colorScheme.secondaryContainer
        // Width and height ratios relative to the smaller side. w = 2 and h = 1 give widthRatio
        // 0.5 and heightRatio 1, and a zero side falls back to 1 instead of dividing by zero.
        val smaller = min(w, h)
        val widthRatio = if (w > 0f) smaller / w else 1.0f
        val heightRatio = if (h > 0f) smaller / h else 1.0f
        // Rises linearly from 0 at h = 1.1 to 1 at h = 1.9, so h = 1.5 gives 0.5. Values outside
        // that band are clamped.
        val fade = ((h - 1.1f) / 0.8f).coerceIn(0f, 1f)
        Surface(
            modifier = Modifier.size(64.dp).onGloballyPositioned { onPositioned(it.positionInRoot(), it.size) },
            shape = RectangleShape,
            color = Color.Transparent,
        ) {
            TriggerContent(
                enabled, onRightChange, onLeftChange, h, w, baseColor, trackColor, fade, widthRatio,
                heightRatio, position, activeColor, labelColor,
            )
        }
    }

    /**
     * Scrollable checklist of every controller element key, grouped under Buttons and Sticks. The
     * keys are the ones drawControllerContent checks in set, so ticking one shows that element. A
     * row and its checkbox both call onToggle with the key, and the tick only changes once the
     * caller recomposes with a new set.
     */
    @Composable
    fun drawControllerLayout(
        set: Set<String>,
        onToggle: (String) -> Unit,
        state: ScrollState,
    ) {
        // Keys are the stored identifiers and must match drawControllerContent. Only the labels
        // are localised or shown as written.
        val groups = listOf(
            stringResource(R.string.gamepad_group_buttons) to listOf(
                "group_xyab" to stringResource(R.string.gamepad_xyab),
                "button_a" to "A",
                "button_b" to "B",
                "button_x" to "X",
                "button_y" to "Y",
                "button_lb" to "LB",
                "button_rb" to "RB",
                "button_lt" to "LT",
                "button_rt" to "RT",
                "button_select" to "Select",
                "button_home" to "Home",
                "button_start" to "Start",
                "button_lts" to stringResource(R.string.gamepad_left_thumb),
                "button_rts" to stringResource(R.string.gamepad_right_thumb),
            ),
            stringResource(R.string.gamepad_group_sticks) to listOf(
                "axis_left" to stringResource(R.string.gamepad_left_stick),
                "axis_right" to stringResource(R.string.gamepad_right_stick),
                "group_dpad" to stringResource(R.string.gamepad_dpad),
                "pedal_lt" to stringResource(R.string.gamepad_left_pedal),
                "pedal_rt" to stringResource(R.string.gamepad_right_pedal),
                "group_pedals" to stringResource(R.string.gamepad_pedals),
            ),
        )
        Column(modifier = Modifier.verticalScroll(state)) {
            for ((title, items) in groups) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.labelLarge,
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Two entries per row.
                    for (i in items.indices step 2) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            if (i < items.size) {
                                val (key, label) = items[i]
                                Row(
                                    modifier = Modifier.weight(1f).clickable { onToggle(key) }
                                        .padding(vertical = 4.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Both the whole row and the checkbox toggle the key, so a tap
                                    // anywhere on an entry flips it once.
                                    Checkbox(
                                        checked = set.contains(key),
                                        onCheckedChange = { onToggle(key) },
                                        modifier = Modifier.scale(0.9f, 0.9f),
                                    )
                                    Text(
                                        text = label,
                                        modifier = Modifier.padding(start = 4.dp),
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            } else {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                            // If there is no partner item, the Spacer takes the right half, so a
                            // lone last item keeps the same width as the others.
                            val next = i + 1
                            if (next < items.size) {
                                val (key, label) = items[next]
                                Row(
                                    modifier = Modifier.weight(1f).clickable { onToggle(key) }
                                        .padding(vertical = 4.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Checkbox(
                                        checked = set.contains(key),
                                        onCheckedChange = { onToggle(key) },
                                        modifier = Modifier.scale(0.9f, 0.9f),
                                    )
                                    Text(
                                        text = label,
                                        modifier = Modifier.padding(start = 4.dp),
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            } else {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tab row of profile names. The selected tab is the position of title in items. When title is
     * missing, indexOf gives -1 and the first tab is selected instead, since ScrollableTabRow
     * needs a valid index. The empty divider removes the line under the tabs.
     */
    @Composable
    fun drawMappingTabs(
        title: String,
        items: List<String>,
        onSelect: (String) -> Unit,
        onAdd: () -> Unit,
        spacing: Dp,
    ) {
        val index = items.indexOf(title)
        ScrollableTabRow(
            selectedTabIndex = if (index < 0) 0 else index,
            containerColor = Color.Transparent,
            edgePadding = spacing,
            divider = {},
        ) {
            ProfileTabs(items, onAdd, title, onSelect)
        }
    }

    /**
     * Wraps one controller element so it can be shown at its saved offset and scale and, when
     * enabled (edit mode), dragged and selected. During a drag the movement collects in dragOffset
     * and is drawn on top of the saved offset. When the drag ends, onClick receives a copy of the
     * layout with the offset added, and dragOffset goes back to zero. content receives the X and Y
     * scale so it can compensate for them.
     */
    @Composable
    fun drawMappableButton(
        label: String,
        state: ElementLayout,
        onClick: (ElementLayout) -> Unit,
        enabled: Boolean,
        selected: Boolean,
        onLongPress: () -> Unit,
        modifier: Modifier,
        content: @Composable (Float, Float) -> Unit,
    ) {
        // The gesture coroutines are keyed only on label, so they would keep the first onClick and
        // state. rememberUpdatedState lets them read the latest values without restarting in the
        // middle of a drag.
        val currentOnClick = rememberUpdatedState(onClick)
        val currentState = rememberUpdatedState(state)
        val dragOffset = remember { mutableStateOf(Offset(0f, 0f)) }
        val scaleX = currentState.value.scale
        // Without separateScale, the Y scale follows the single scale value, which keeps the
        // element proportional.
        val scaleY = if (currentState.value.separateScale) currentState.value.scaleY else currentState.value.scale
        val primary = MaterialTheme.colorScheme.primary
        val outline = Color.White.copy(alpha = 0.3f)
        // offset takes a lambda, so it is read during layout and the element follows the finger
        // without recomposing on every drag event.
        val layoutModifier = modifier
            .wrapContentSize()
            .offset {
                IntOffset(
                    (currentState.value.offsetX + dragOffset.value.x).roundToInt(),
                    (currentState.value.offsetY + dragOffset.value.y).roundToInt(),
                )
            }
            .graphicsLayer {
                this.scaleX = scaleX
                this.scaleY = scaleY
            }
        var editModifier: Modifier = Modifier
        if (enabled) {
            editModifier = Modifier
                .drawBehind {
                    drawRect(
                        color = if (selected) primary else outline,
                        style = Stroke(width = 2.dp.toPx() / scaleX),
                    )
                }
                .pointerInput(label) {
                    // A tap and the start of a drag both call onLongPress, which the callers use
                    // to select the element.
                    detectTapGestures(onTap = { onLongPress() })
                }
                .pointerInput(label) {
                    detectDragGestures(
                        onDragStart = { onLongPress() },
                        onDragEnd = {
                            val layout = currentState.value
                            currentOnClick.value(
                                layout.copy(
                                    offsetX = layout.offsetX + dragOffset.value.x,
                                    offsetY = layout.offsetY + dragOffset.value.y,
                                ),
                            )
                            dragOffset.value = Offset(0f, 0f)
                        },
                    ) { change, amount ->
                        change.consume()
                        // Drag amounts arrive in the element's unscaled local space because the
                        // gesture modifiers sit inside the graphicsLayer. Multiplying by the scale
                        // turns them back into parent pixels. At scale 2, a 20 px finger move
                        // arrives as 10 and adds 20 to dragOffset.
                        val layout = currentState.value
                        val latestScaleY = if (layout.separateScale) layout.scaleY else layout.scale
                        dragOffset.value = dragOffset.value + Offset(amount.x * layout.scale, amount.y * latestScaleY)
                    }
                }
        }
        // The edit modifiers come after the offset and scale, so hit testing and the outline
        // follow the element's drawn position.
        Box(modifier = layoutModifier.then(editModifier), contentAlignment = Alignment.TopStart) {
            content(scaleX, scaleY)
        }
    }

    /**
     * Root of the controller screen. It loads and migrates the stored settings, keeps the unsaved
     * edits, starts the stream of gamepad state and holds the screen on. It passes all of this to
     * ControllerScreenContent and routes the system back button through handleControllerBack.
     */
    @Composable
    fun drawControllerScreen(
        onCancel: () -> Unit,
    ) {
        val view: View = LocalView.current
        val context: Context = LocalContext.current
        // Remembered so that the live state survives recomposition. It starts with every axis at
        // zero and no button pressed, and the touch helpers and streamGamepadState both work on
        // this one flow.
        val stateFlow = remember {
            MutableStateFlow(GamepadState(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, emptySet(), 0f, 0f))
        }
        // Plain LinkedHashMaps that ControllerScreenContent changes directly while it tracks
        // pointers. They are not snapshot state, so changing them never triggers recomposition.
        val buttonBounds = remember { LinkedHashMap<PointerId, MutableSet<Int>>() }
        val stickBounds = remember { LinkedHashMap<ControlKind, MutableSet<PointerId>>() }
        val dpadBounds = remember { LinkedHashMap<Int, MutableSet<PointerId>>() }
        val elementBounds = remember { LinkedHashMap<ControlKind, LayoutCoordinates>() }
        val activePointers = remember { LinkedHashMap<PointerId, MutableSet<ControlKind>>() }
        val pointerOrigins = remember { LinkedHashMap<PointerId, Pair<ControlKind, Offset>>() }
        val density = LocalDensity.current
        // Extra margins in pixels for isPointerWithin. At a density of 2, these are 12 px and 20
        // px beyond an element's bounds.
        val smallSlop = with(density) { 6.dp.toPx() }
        val largeSlop = with(density) { 10.dp.toPx() }
        val store = ControllerSettingsStore
        val dataFlow = store.data(App.instance)
        // ControllerSettings() is shown until the store's first value has been decoded.
        val settingsState = dataFlow.map { store.decode(it) }.collectAsState(initial = ControllerSettings())

        // Older settings kept their values outside of any profile; they become the "Default" profile.
        val rawSettings = settingsState.value
        // Runs again for each newly loaded value. If every legacy field is null, the settings pass
        // through unchanged. Otherwise each non-null legacy field overrides the matching field of
        // the "Default" profile, which is created from Profile() when absent. For example, a
        // stored stickTravel of 1.5 with the other legacy fields null sets Default's
        // globalSensitivity to 1.5.
        val settings = remember(rawSettings) {
            if (rawSettings.layouts == null && rawSettings.elements == null &&
                rawSettings.stickTravel == null &&
                rawSettings.rightStickAsZ == null && rawSettings.swapLeftStickAndDpad == null &&
                rawSettings.leftStickSettings == null && rawSettings.rightStickSettings == null
            ) {
                rawSettings
            } else {
                val base = rawSettings.profiles["Default"] ?: Profile()
                val migrated = base.copy(
                    layoutMap = rawSettings.layouts ?: base.layoutMap,
                    enabledControls = rawSettings.elements ?: base.enabledControls,
                    globalSensitivity = rawSettings.stickTravel ?: base.globalSensitivity,
                    isRightStickZAxis = rawSettings.rightStickAsZ ?: base.isRightStickZAxis,
                    swapDPadAndLeftStick = rawSettings.swapLeftStickAndDpad ?: base.swapDPadAndLeftStick,
                    lxLyParams = rawSettings.leftStickSettings ?: base.lxLyParams,
                    rxRyParams = rawSettings.rightStickSettings ?: base.rxRyParams,
                )
                // The legacy fields are dropped once moved, or they would win over later edits of "Default".
                rawSettings.copy(
                    profiles = rawSettings.profiles + ("Default" to migrated), layouts = null, elements = null,
                    stickTravel = null, rightStickAsZ = null, swapLeftStickAndDpad = null, leftStickSettings = null,
                    rightStickSettings = null,
                )
            }
        }
        // Saves only when the migration changed something. The saved value comes back with its
        // legacy fields null, so settings equals rawSettings on that load and no further save is
        // started.
        LaunchedEffect(rawSettings) {
            // Compared with this load, not settingsState's newest value: the loaded settings may land
            // before this effect starts, and the defaults shown until then must not be saved over them.
            if (settings != rawSettings) {
                store.save(App.instance, settings)
            }
        }

        val editMode = remember { mutableStateOf(false) }
        val showMenu = remember { mutableStateOf(false) }
        val showProfiles = remember { mutableStateOf(false) }
        val showLayoutPicker = remember { mutableStateOf(false) }
        val showStickSettings = remember { mutableStateOf(false) }
        val showDiscardDialog = remember { mutableStateOf(false) }
        val editingProfile = remember { mutableStateOf<String?>(null) }
        val panelCollapsed = remember { mutableStateOf(false) }
        val showSettings = remember { mutableStateOf(false) }
        val selectedElement = remember { mutableStateOf<String?>(null) }
        // Local copies of the stored selection and profiles, which the editing controls change.
        // They are reset whenever the stored value changes, for example after a save comes back
        // from the store.
        val selectedState = remember(settings.selectedProfile) { mutableStateOf(settings.selectedProfile) }
        val profilesState = remember(settings.profiles) { mutableStateOf(settings.profiles) }
        // Falls back to an empty Profile() when the selected name has no entry.
        val profile = profilesState.value[selectedState.value] ?: Profile()
        val layouts = profile.layoutMap
        val elements = profile.enabledControls
        val layoutState = remember(settings.buttonBarLayout) { mutableStateOf(settings.buttonBarLayout) }
        val scope = rememberCoroutineScope()
        // Builds a save action that writes the current local profiles, selected profile and bar
        // layout on top of the latest loaded settings. It reads the states when called, not when
        // built, so it always saves the newest edits. Launching in the screen's scope keeps the
        // suspend save out of composition.
        val saveSettings = remember(scope, profilesState, selectedState, layoutState, settings) {
            fun() {
                scope.launch {
                    store.save(
                        App.instance,
                        settings.copy(
                            buttonBarLayout = layoutState.value,
                            selectedProfile = selectedState.value,
                            profiles = profilesState.value,
                        ),
                    )
                }
            }
        }
        val currentProfiles = profilesState.value
        val currentSelected = selectedState.value
        val currentLayout = layoutState.value
        // True when any locally edited value differs from what was loaded. The current values are
        // keys, so the comparison is redone whenever one of them changes.
        val hasChanges = remember(
            currentProfiles,
            currentSelected,
            settings.profiles,
            settings.selectedProfile,
            currentLayout,
            settings.buttonBarLayout,
        ) {
            profilesState.value != settings.profiles ||
                selectedState.value != settings.selectedProfile ||
                layoutState.value != settings.buttonBarLayout
        }
        // Remembered so their values are kept across recompositions, and handed to
        // streamGamepadState along with the flow.
        val lastLeftX = remember { mutableFloatStateOf(0f) }
        val lastLeftY = remember { mutableFloatStateOf(0f) }
        val lastRightX = remember { mutableFloatStateOf(0f) }
        val lastRightY = remember { mutableFloatStateOf(0f) }
        val lastLeftTrigger = remember { mutableFloatStateOf(0f) }
        val lastRightTrigger = remember { mutableFloatStateOf(0f) }
        // Holds the screen on while this composable is shown, and clears the flag when it leaves
        // or when context or view change.
        DisposableEffect(context, view) {
            view.keepScreenOn = true
            onDispose {
                view.keepScreenOn = false
            }
        }
        // Restarted whenever the settings change, which cancels the previous stream, so streaming
        // always uses the current profile.
        LaunchedEffect(settings, stateFlow) {
            streamGamepadState(
                settings, stateFlow, lastLeftX, lastLeftY, lastRightX, lastRightY, lastLeftTrigger,
                lastRightTrigger,
            )
        }
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface, RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            ControllerScreenContent(
                stateFlow, profile, density, elementBounds, buttonBounds, smallSlop, largeSlop, stickBounds,
                pointerOrigins, activePointers, dpadBounds, panelCollapsed, onCancel, profilesState,
                selectedState, layouts, elements, saveSettings, settings, layoutState, editMode, showMenu,
                selectedElement, showProfiles, showSettings, showStickSettings, showLayoutPicker,
                editingProfile, showDiscardDialog,
            )
        }
        // Always enabled, so system back never leaves this screen directly. handleControllerBack
        // receives every dialog, panel and selection state, together with hasChanges and the save
        // and cancel actions.
        BackHandler(enabled = true) {
            handleControllerBack(
                saveSettings, hasChanges, onCancel, showDiscardDialog, showLayoutPicker, showStickSettings,
                editingProfile, editMode, showMenu, panelCollapsed, showProfiles, selectedElement,
            )
        }
    }

    /**
     * Lays out every controller element listed in set inside a box of WIDTH_A by WIDTH_B dp. Each
     * element takes its saved layout, or the default from stickConfigFor, and is drawn selected
     * when name equals its key. In edit mode, a finished drag reports a new layout through
     * onLayoutChange. When an element or the button bar is selected, a panel at the top edits its
     * scale, resets it or hides it. showMenu adds a modal menu on top of everything.
     */
    @Composable
    fun drawControllerContent(
        state: GamepadState,
        settings: Profile,
        map: MutableMap<ControlKind, LayoutCoordinates>,
        flag: Boolean,
        leftTrigger: Float,
        rightTrigger: Float,
        onLeftTrigger: (Float) -> Unit,
        onRightTrigger: (Float) -> Unit,
        onSave: () -> Unit,
        onOpenProfiles: () -> Unit,
        editMode: Boolean,
        name: String?,
        onSelectElement: (String?) -> Unit,
        onLayoutChange: (String, ElementLayout) -> Unit,
        layouts: Map<String, ElementLayout>,
        set: Set<String>,
        onScaleChange: (Float) -> Unit,
        onScaleYChange: (Float) -> Unit,
        onHideElement: (String) -> Unit,
        onOpenSettings: () -> Unit,
        onExit: () -> Unit,
        onReset: () -> Unit,
        showMenu: Boolean,
        onShowMenu: (Boolean) -> Unit,
        panelCollapsed: Boolean,
        onTogglePanel: () -> Unit,
        buttonBarLayout: ElementLayout,
        onButtonBarLayoutChange: (ElementLayout) -> Unit,
    ) {
        val density = LocalDensity.current
        // Keyed on editMode so the detector restarts with the current flag. Taps that no element
        // consumes land here and clear the selection, but only in edit mode.
        Box(
            modifier = Modifier.fillMaxSize().pointerInput(editMode) {
                detectTapGestures {
                    if (editMode) onSelectElement(null)
                }
            },
            contentAlignment = Alignment.TopStart,
        ) {
            val spacing = 8.dp
            val edge = 24.dp
            // The padding shrinks the area that the Top* and Bottom* alignments and anchoredAt
            // measure from.
            Box(
                modifier = Modifier.size(WIDTH_A.dp, WIDTH_B.dp)
                    .padding(start = edge, end = edge, bottom = spacing)
                    .align(Alignment.Center),
                contentAlignment = Alignment.TopStart,
            ) {
                if (set.contains("group_pedals")) {
                    val layout = layouts["group_pedals"] ?: stickConfigFor("group_pedals")
                    drawMappableButton(
                        "group_pedals",
                        layout,
                        { onLayoutChange("group_pedals", it) },
                        editMode,
                        name == "group_pedals",
                        { onSelectElement("group_pedals") },
                        Modifier.align(Alignment.TopCenter).padding(top = 55.dp),
                    ) { scaleX, scaleY ->
                        PedalsGroupContent(
                            leftTrigger, rightTrigger, onLeftTrigger, onRightTrigger, map, editMode, scaleX, scaleY,
                        )
                    }
                }
                if (set.contains("button_lb")) {
                    val layout = layouts["button_lb"] ?: stickConfigFor("button_lb")
                    drawMappableButton(
                        "button_lb",
                        layout,
                        { onLayoutChange("button_lb", it) },
                        editMode,
                        name == "button_lb",
                        { onSelectElement("button_lb") },
                        Modifier.align(Alignment.TopStart).padding(start = 22.dp, top = 15.dp),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 4, scaleX, scaleY) }
                }
                if (set.contains("button_lt")) {
                    val layout = layouts["button_lt"] ?: stickConfigFor("button_lt")
                    drawMappableButton(
                        "button_lt",
                        layout,
                        { onLayoutChange("button_lt", it) },
                        editMode,
                        name == "button_lt",
                        { onSelectElement("button_lt") },
                        Modifier.align(Alignment.TopStart).padding(start = 110.dp, top = 15.dp),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 5, scaleX, scaleY) }
                }
                if (set.contains("pedal_lt")) {
                    val layout = layouts["pedal_lt"] ?: stickConfigFor("pedal_lt")
                    drawMappableButton(
                        "pedal_lt",
                        layout,
                        { onLayoutChange("pedal_lt", it) },
                        editMode,
                        name == "pedal_lt",
                        { onSelectElement("pedal_lt") },
                        Modifier.align(Alignment.TopStart).padding(start = 240.dp, top = 55.dp),
                    ) { scaleX, scaleY -> PedalContent(leftTrigger, onLeftTrigger, map, editMode, 0, scaleX, scaleY) }
                }
                if (set.contains("button_rb")) {
                    val layout = layouts["button_rb"] ?: stickConfigFor("button_rb")
                    drawMappableButton(
                        "button_rb",
                        layout,
                        { onLayoutChange("button_rb", it) },
                        editMode,
                        name == "button_rb",
                        { onSelectElement("button_rb") },
                        Modifier.align(Alignment.TopEnd).padding(top = 15.dp, end = 22.dp),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 6, scaleX, scaleY) }
                }
                if (set.contains("button_rt")) {
                    val layout = layouts["button_rt"] ?: stickConfigFor("button_rt")
                    drawMappableButton(
                        "button_rt",
                        layout,
                        { onLayoutChange("button_rt", it) },
                        editMode,
                        name == "button_rt",
                        { onSelectElement("button_rt") },
                        Modifier.align(Alignment.TopEnd).padding(top = 15.dp, end = 110.dp),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 7, scaleX, scaleY) }
                }
                if (set.contains("pedal_rt")) {
                    val layout = layouts["pedal_rt"] ?: stickConfigFor("pedal_rt")
                    drawMappableButton(
                        "pedal_rt",
                        layout,
                        { onLayoutChange("pedal_rt", it) },
                        editMode,
                        name == "pedal_rt",
                        { onSelectElement("pedal_rt") },
                        Modifier.align(Alignment.TopEnd).padding(top = 55.dp, end = 240.dp),
                    ) { scaleX, scaleY ->
                        PedalContent(rightTrigger, onRightTrigger, map, editMode, 1, scaleX, scaleY)
                    }
                }
                // The left stick and the d-pad can swap places.
                val swapped = settings.swapDPadAndLeftStick
                // Positions in dp for anchoredAt. x is the distance from the side and -y is the
                // distance above the bottom, so (26, -155) means 26 dp in and 155 dp up.
                val lowerPosition = Offset(26.0f, -155.0f)
                val upperPosition = Offset(150.0f, -5.0f)
                // When swapped, the left stick takes the upper spot and the d-pad the lower one.
                // The right-side elements are not affected.
                val stickPosition = if (swapped) upperPosition else lowerPosition
                val dpadPosition = if (swapped) lowerPosition else upperPosition
                if (set.contains("axis_left")) {
                    val layout = layouts["axis_left"] ?: stickConfigFor("axis_left")
                    drawMappableButton(
                        "axis_left",
                        layout,
                        { onLayoutChange("axis_left", it) },
                        editMode,
                        name == "axis_left",
                        { onSelectElement("axis_left") },
                        anchoredAt(stickPosition, true),
                    ) { scaleX, scaleY -> LeftStickContent(settings, state, map, swapped, scaleX, scaleY) }
                }
                if (set.contains("group_dpad")) {
                    val layout = layouts["group_dpad"] ?: stickConfigFor("group_dpad")
                    drawMappableButton(
                        "group_dpad",
                        layout,
                        { onLayoutChange("group_dpad", it) },
                        editMode,
                        name == "group_dpad",
                        { onSelectElement("group_dpad") },
                        anchoredAt(dpadPosition, true),
                    ) { scaleX, scaleY -> DpadContent(state, map, swapped, scaleX, scaleY) }
                }
                // Uses the same offsets as the left side but measured from the bottom-end corner,
                // so the right stick mirrors the upper left-hand spot and the XYAB group the lower
                // one.
                if (set.contains("axis_right")) {
                    val layout = layouts["axis_right"] ?: stickConfigFor("axis_right")
                    drawMappableButton(
                        "axis_right",
                        layout,
                        { onLayoutChange("axis_right", it) },
                        editMode,
                        name == "axis_right",
                        { onSelectElement("axis_right") },
                        anchoredAt(upperPosition, false),
                    ) { scaleX, scaleY -> RightStickContent(settings, state, flag, map, scaleX, scaleY) }
                }
                if (set.contains("group_xyab")) {
                    val layout = layouts["group_xyab"] ?: stickConfigFor("group_xyab")
                    drawMappableButton(
                        "group_xyab",
                        layout,
                        { onLayoutChange("group_xyab", it) },
                        editMode,
                        name == "group_xyab",
                        { onSelectElement("group_xyab") },
                        anchoredAt(lowerPosition, false),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 9, scaleX, scaleY) }
                } else {
                    // Without the group, each face button is placed on its own.
                    for ((key, buttonIndex) in listOf(
                        "button_y" to 4,
                        "button_x" to 3,
                        "button_b" to 1,
                        "button_a" to 0,
                    )) {
                        if (set.contains(key)) {
                            // Any key that is not matched here is button_a, at the bottom of the
                            // diamond. The others sit 48 dp to either side of it or above it.
                            val position = when (key) {
                                "button_b" -> Offset(26.0f, -203.0f)
                                "button_x" -> Offset(122.0f, -203.0f)
                                "button_y" -> Offset(74.0f, -251.0f)
                                else -> Offset(74.0f, -155.0f)
                            }
                            val layout = layouts[key] ?: stickConfigFor(key)
                            drawMappableButton(
                                key,
                                layout,
                                { onLayoutChange(key, it) },
                                editMode,
                                name == key,
                                { onSelectElement(key) },
                                anchoredAt(position, false),
                            ) { _, _ -> FaceButtonContent(key, state, buttonIndex, map) }
                        }
                    }
                }
                // Select and Start sit 76 dp to the left and right of Home, which is centred.
                val menuOffset = 76.dp
                if (set.contains("button_home")) {
                    val layout = layouts["button_home"] ?: stickConfigFor("button_home")
                    drawMappableButton(
                        "button_home",
                        layout,
                        { onLayoutChange("button_home", it) },
                        editMode,
                        name == "button_home",
                        { onSelectElement("button_home") },
                        Modifier.align(Alignment.Center),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 10, scaleX, scaleY) }
                }
                if (set.contains("button_select")) {
                    val layout = layouts["button_select"] ?: stickConfigFor("button_select")
                    drawMappableButton(
                        "button_select",
                        layout,
                        { onLayoutChange("button_select", it) },
                        editMode,
                        name == "button_select",
                        { onSelectElement("button_select") },
                        Modifier.align(Alignment.Center).offset(x = -menuOffset),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 0, scaleX, scaleY) }
                }
                if (set.contains("button_start")) {
                    val layout = layouts["button_start"] ?: stickConfigFor("button_start")
                    drawMappableButton(
                        "button_start",
                        layout,
                        { onLayoutChange("button_start", it) },
                        editMode,
                        name == "button_start",
                        { onSelectElement("button_start") },
                        Modifier.align(Alignment.Center).offset(x = menuOffset),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 1, scaleX, scaleY) }
                }
                // The two thumb buttons sit 71 dp either side of the centre and 70 dp below it.
                val thumbOffset = 71.dp
                if (set.contains("button_lts")) {
                    val layout = layouts["button_lts"] ?: stickConfigFor("button_lts")
                    drawMappableButton(
                        "button_lts",
                        layout,
                        { onLayoutChange("button_lts", it) },
                        editMode,
                        name == "button_lts",
                        { onSelectElement("button_lts") },
                        Modifier.align(Alignment.Center).offset(-thumbOffset, 70.dp),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 2, scaleX, scaleY) }
                }
                if (set.contains("button_rts")) {
                    val layout = layouts["button_rts"] ?: stickConfigFor("button_rts")
                    drawMappableButton(
                        "button_rts",
                        layout,
                        { onLayoutChange("button_rts", it) },
                        editMode,
                        name == "button_rts",
                        { onSelectElement("button_rts") },
                        Modifier.align(Alignment.Center).offset(thumbOffset, 70.dp),
                    ) { scaleX, scaleY -> ElementButtonContent(state, map, 3, scaleX, scaleY) }
                }
            }
            // Position and size of the button bar, held here and passed to ButtonBarOverlay so
            // they survive recomposition.
            val barOffset = remember { mutableStateOf(Offset(0f, 0f)) }
            val barSize = remember { mutableStateOf(IntSize.Zero) }
            Box(modifier = Modifier.fillMaxSize()) {
                ButtonBarOverlay(
                    density, buttonBarLayout, editMode, name, onSelectElement, onButtonBarLayoutChange, barSize,
                    barOffset, onSave, onReset, onShowMenu, onOpenProfiles,
                )
            }
            if (editMode && name != null) {
                // The button bar has no entry in layouts. Its layout comes from buttonBarLayout,
                // and its changes go through onButtonBarLayoutChange.
                val isButtonBar = name == "button_bar"
                var panelLayout = buttonBarLayout
                if (!isButtonBar) {
                    panelLayout = layouts[name] ?: stickConfigFor(name)
                }
                // Grouped and stick elements are always scaled uniformly.
                val canSeparate = !isButtonBar &&
                    !setOf("group_xyab", "axis_left", "axis_right", "group_dpad").contains(name)
                val corner = 16.dp
                // 80 dp wide when collapsed and 420 dp when open. The pointer handler consumes
                // every event, so touches on the panel neither move elements nor reach the outer
                // tap detector that would clear the selection.
                Box(
                    modifier = Modifier.align(Alignment.TopCenter)
                        .then(Modifier.width(if (panelCollapsed) 80.dp else 420.dp))
                        .background(
                            ScrimColor.copy(alpha = 0.6f),
                            RoundedCornerShape(bottomEnd = corner, bottomStart = corner),
                        )
                        .padding(horizontal = corner, vertical = if (panelCollapsed) 0.dp else 4.dp)
                        .pointerInput(Unit) {
                            // The loop has no end of its own and stops only when the pointerInput
                            // is cancelled, which happens when the panel leaves composition.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent().changes.forEach { it.consume() }
                                }
                            }
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (panelCollapsed) {
                        Box(
                            modifier = Modifier.fillMaxWidth().height(edge).clickable { onTogglePanel() },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = ExpandIcon,
                                contentDescription = "Expand",
                                modifier = Modifier.size(20.dp),
                                tint = OnScrimColor,
                            )
                        }
                    } else {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                IconButton(
                                    onClick = onTogglePanel,
                                    modifier = Modifier.align(Alignment.TopEnd).size(edge),
                                ) {
                                    Icon(imageVector = CollapseIcon, contentDescription = null, tint = OnScrimColor)
                                }
                            }
                            if (canSeparate) {
                                val layout = panelLayout
                                Row(
                                    modifier = Modifier.fillMaxWidth().clickable {
                                        // The row and the checkbox both flip separateScale on a
                                        // copy of the layout. Turning it on shows a second slider
                                        // for scaleY.
                                        onLayoutChange(name, layout.copy(separateScale = !layout.separateScale))
                                    },
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Checkbox(
                                        checked = layout.separateScale,
                                        onCheckedChange = { onLayoutChange(name, layout.copy(separateScale = it)) },
                                        modifier = Modifier.scale(0.8f, 0.8f),
                                        colors = CheckboxDefaults.colors(checkedColor = OnScrimColor),
                                    )
                                    Text(
                                        text = stringResource(R.string.gamepad_separate_xy),
                                        color = OnScrimColor,
                                        style = MaterialTheme.typography.headlineLarge,
                                    )
                                }
                            }
                            // Labelled "Scale X" when the axes are scaled separately, and "Scale"
                            // otherwise.
                            val scaleLabel = stringResource(
                                if (panelLayout.separateScale) R.string.gamepad_scale_x else R.string.scale,
                            )
                            // Both sliders allow 0.5 to 5.0. The button bar's scale is written
                            // straight into its layout, while other elements go through
                            // onScaleChange.
                            drawSliderRow(
                                label = scaleLabel,
                                value = panelLayout.scale,
                                onChange = { value ->
                                    if (isButtonBar) {
                                        onButtonBarLayoutChange(buttonBarLayout.copy(scale = value))
                                    } else {
                                        onScaleChange(value)
                                    }
                                },
                                range = 0.5f..5.0f,
                                enabled = true,
                            )
                            if (panelLayout.separateScale) {
                                drawSliderRow(
                                    label = stringResource(R.string.gamepad_scale_y),
                                    value = panelLayout.scaleY,
                                    onChange = onScaleYChange,
                                    range = 0.5f..5.0f,
                                    enabled = true,
                                )
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(spacing),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                val buttonHeight = 32.dp
                                TextButton(
                                    onClick = {
                                        if (isButtonBar) {
                                            // The button bar resets to stickConfig (scale 0.75),
                                            // and every other element resets to its stickConfigFor
                                            // default.
                                            onButtonBarLayoutChange(stickConfig)
                                        } else {
                                            onLayoutChange(name, stickConfigFor(name))
                                        }
                                    },
                                    modifier = Modifier.height(buttonHeight),
                                    colors = ButtonDefaults.textButtonColors(
                                        contentColor = OnScrimColor.copy(alpha = 0.7f),
                                    ),
                                ) {
                                    Icon(imageVector = ResetIcon, contentDescription = null)
                                }
                                if (!isButtonBar) {
                                    // Hiding also clears the selection, so the panel closes
                                    // instead of editing an element that is no longer drawn.
                                    TextButton(
                                        onClick = {
                                            onHideElement(name)
                                            onSelectElement(null)
                                        },
                                        modifier = Modifier.height(buttonHeight),
                                        colors = ButtonDefaults.textButtonColors(
                                            contentColor = OnScrimColor.copy(alpha = 0.7f),
                                        ),
                                    ) {
                                        Icon(imageVector = HideIcon, contentDescription = null)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (showMenu) {
            // A tap on the scrim closes the menu. The Surface consumes its own events, so taps
            // inside the menu do not reach the scrim's detector.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(ScrimColor.copy(alpha = 0.5f))
                    .pointerInput(Unit) {
                        detectTapGestures { onShowMenu(false) }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Surface(
                    modifier = Modifier.align(Alignment.Center).pointerInput(Unit) {
                        awaitPointerEventScope {
                            while (true) {
                                awaitPointerEvent().changes.forEach { it.consume() }
                            }
                        }
                    },
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.onSecondary,
                    tonalElevation = 8.dp,
                ) {
                    MenuContent(onExit, onShowMenu, onOpenSettings)
                }
            }
        }
    }

    /**
     * Builds a modifier that pins a child to the bottom-start corner or, when bottomStart is
     * false, to the bottom-end corner. position.x becomes the side padding and -position.y the
     * bottom padding. For example, (150, -5) with false gives end 150 dp and bottom 5 dp. A
     * positive y would give a negative padding, which Compose's padding rejects.
     */
    fun BoxScope.anchoredAt(position: Offset, bottomStart: Boolean): Modifier {
        val alignment = if (bottomStart) Alignment.BottomStart else Alignment.BottomEnd
        if (bottomStart) {
            return Modifier.align(alignment).padding(start = position.x.dp, bottom = (-position.y).dp)
        }
        return Modifier.align(alignment).padding(end = position.x.dp, bottom = (-position.y).dp)
    }

    /**
     * Full-size profile panel. It consumes every pointer event so that nothing behind it reacts,
     * and it passes the profiles, the selection and all the action callbacks to OptionsPanel.
     */
    @Composable
    fun drawGroupSection(
        title: String,
        map: Map<String, Profile>,
        set: Set<String>,
        onSelectProfile: (String) -> Unit,
        onProfileChanged: (String) -> Unit,
        onAdd: () -> Unit,
        onEdit: () -> Unit,
        onDelete: () -> Unit,
        onImport: () -> Unit,
        onExport: () -> Unit,
        onClose: () -> Unit,
    ) {
        // Scroll state and offset are remembered here so that they survive recomposition of
        // OptionsPanel.
        val scrollState = rememberScrollState()
        val scrollOffset = remember { mutableIntStateOf(0) }
        val headerHeight = 64.dp
        Surface(
            modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent().changes.forEach { it.consume() }
                    }
                }
            },
            shape = MaterialTheme.shapes.large,
            tonalElevation = 8.dp,
        ) {
            OptionsPanel(
                title, map, onProfileChanged, onAdd, headerHeight.value, scrollState, set, onSelectProfile,
                scrollOffset, onEdit, onDelete, onImport, onExport, onClose,
            )
        }
    }

    /**
     * Full-size settings sheet for one profile. editingProfile is filled from layouts once,
     * because remember has no key, so a different profile passed in later is ignored while this
     * stays composed. The suspend callback settings is handed with a coroutine scope to
     * GamepadSettingsSheet, which can run it there.
     */
    @Composable
    fun drawProfileSettings(
        layouts: Profile,
        onAction: () -> Unit,
        settings: suspend (Profile) -> Unit,
    ) {
        val editingProfile = remember { mutableStateOf(layouts) }
        val selectedTab = remember { mutableIntStateOf(0) }
        val scrollState = rememberScrollState()
        val scrollOffset = remember { mutableFloatStateOf(0f) }
        val scope = rememberCoroutineScope()
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = MaterialTheme.shapes.large,
            tonalElevation = 8.dp,
        ) {
            GamepadSettingsSheet(
                64f, onAction, scrollState, editingProfile, selectedTab, scrollOffset, scope, settings,
            )
        }
    }

    /**
     * Labelled slider with its value printed on the right, using as few decimals as it needs. 3.0
     * prints "3" and 0.5 prints "0.5", because its tenfold 5 is whole, while 0.25 prints "0.25".
     * Locale.US keeps the decimal point a dot on every device.
     */
    @Composable
    fun drawSliderWithValue(
        label: String,
        value: Float,
        onChange: (Float) -> Unit,
        range: ClosedFloatingPointRange<Float>,
    ) {
        Column(modifier = Modifier.padding(top = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(text = label, style = MaterialTheme.typography.bodyLarge)
                // Only as many decimals as the value needs, at most two.
                val format = if (abs(value - value.roundToInt()) < 0.01f) {
                    "%.0f"
                } else {
                    val tenfold = 10 * value
                    if (abs(tenfold - tenfold.roundToInt()) < 0.01f) "%.1f" else "%.2f"
                }
                Text(
                    text = String.format(Locale.US, format, value),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            Slider(value = value, onValueChange = onChange, valueRange = range)
        }
    }

    /**
     * Row with a label that takes the remaining width and a Switch at the end. onChange receives
     * the new checked value.
     */
    @Composable
    fun drawToggleRow(
        label: String,
        checked: Boolean,
        onChange: (Boolean) -> Unit,
        enabled: Boolean = true,
    ) {
        val textColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 1.0f)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1.0f, true),
                color = textColor,
                style = MaterialTheme.typography.bodyLarge,
            )
            Switch(checked = checked, onCheckedChange = onChange, enabled = true)
        }
    }

    /**
     * Trigger indicator driven directly by progress, which springs to each new value. The width
     * and height ratios work as in drawStickIndicator, but fade starts at a height of 1.2, so a
     * height of 1.6 gives 0.5 and a height of 2.0 gives 1.
     */
    @Composable
    fun drawRingIndicator(
        progress: Float,
        onChange: (Float) -> Unit,
        label: String,
        modifier: Modifier,
        width: Float,
        height: Float,
        enabled: Boolean,
    ) {
        val position = animateFloatAsState(progress, spring(stiffness = 1500f))
        val trackColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
        val activeColor = MaterialTheme.colorScheme.primary
        val labelColor = Color.White
        val baseColor = MaterialTheme.colorScheme.secondaryContainer
        val smaller = min(width, height)
        val widthRatio = if (width > 0f) smaller / width else 1.0f
        val heightRatio = if (height > 0f) smaller / height else 1.0f
        val fade = ((height - 1.2f) / 0.8f).coerceIn(0f, 1f)
        Surface(
            modifier = modifier,
            shape = RectangleShape,
            color = Color.Transparent,
        ) {
            TriggerContent(
                enabled, onChange, height, width, baseColor, trackColor, fade, widthRatio, heightRatio, label,
                position, activeColor, labelColor,
            )
        }
    }

    /**
     * Draws a filled circle with a thin ring, a line from the centre to (width, height) times the
     * radius, and a dot one fifth of the radius at the end of that line. width and height are
     * fractions of the radius. In a 100 px box, width 0.5 and height 0 put the dot 25 px right of
     * the centre.
     */
    @Composable
    fun drawDivider(
        width: Float,
        height: Float,
        modifier: Modifier,
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            val baseColor = MaterialTheme.colorScheme.secondaryContainer
            val lineColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
            val activeColor = MaterialTheme.colorScheme.primary
            val ringColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.5f)
            Canvas(modifier = Modifier.fillMaxSize()) {
                val radius = size.minDimension / 2f
                drawCircle(color = baseColor, radius = radius)
                drawCircle(color = ringColor, radius = radius, style = Stroke(width = 2f))
                drawLine(lineColor, center, center + Offset(width * radius, height * radius))
                drawCircle(color = activeColor, radius = radius * 0.2f, center = center + Offset(width * radius, height * radius))
            }
        }
    }

    /**
     * Checks whether a window position falls on an element with slop pixels of margin on every
     * side, using the element's local coordinates. For a 100 by 100 element and slop 12, local x
     * and y must lie between -12 and 112. Coordinates that are no longer attached always give
     * false.
     */
    fun isPointerWithin(coordinates: LayoutCoordinates, position: Offset, slop: Float): Boolean {
        if (coordinates.isAttached) {
            val local = coordinates.windowToLocal(position)
            val lower = -slop
            if (local.x >= lower && local.x <= coordinates.size.width + slop) {
                if (local.y >= lower && local.y <= coordinates.size.height + slop) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Turns a raw stick vector into a direction scaled by strength. It first swaps and inverts the
     * axes, then clamps the magnitude to 1 and applies the dead zone, then snaps to or blends
     * between the eight directions. Finally it zeroes small components and scales the result so
     * that its larger component equals the strength. For example, a dead zone of 0.2 and a
     * magnitude of 0.6 give a strength of 0.5, and a straight-right push then returns (0.5, 0).
     */
    fun computeDpadVector(x: Float, y: Float, params: StickSettings): Pair<Float, Float> {
        var axisX: Float
        var axisY: Float
        if (params.swapXY) {
            axisX = y
            axisY = x
        } else {
            axisX = x
            axisY = y
        }
        if (params.invertX) {
            axisX = -axisX
        }
        if (params.invertY) {
            axisY = -axisY
        }
        var magnitude = sqrt(axisY * axisY + axisX * axisX)
        var scale = 1.0f
        if (magnitude > 1.0f) {
            magnitude = 1.0f
        }
        // At or inside the dead zone, the output is zero.
        if (magnitude <= params.axisDeadZone) {
            return 0f to 0f
        }
        val range = 1.0f - params.axisDeadZone
        if (range <= 0.0f) {
            return 0f to 0f
        }
        // The magnitude from the dead zone up to 1 is remapped onto 0 to 1.
        val strength = ((magnitude - params.axisDeadZone) / range).coerceIn(0.0f, 1.0f)
        val dirX = axisX / magnitude
        val dirY = axisY / magnitude
        // The angle is in degrees in the range 0 to 360, measured as atan2 does from +x toward +y.
        val angle = (atan2(dirY, dirX) * 57.29578f + 360.0f) % 360.0f
        val table = directions.value
        var nearest = 0
        var nearestDiff = 360.0f
        for (i in table.indices) {
            // Circular distance between 0 and 180 degrees. For angle 350 and i = 0, (350 + 540) %
            // 360 = 170, so the distance is 10.
            val diff = abs((angle - i * 45.0f + 540.0f) % 360.0f - 180.0f)
            if (diff < nearestDiff) {
                nearest = i
                nearestDiff = diff
            }
        }
        var outX: Float
        var outY: Float
        // Within the snap angle of the nearest direction, the output is that direction.
        if (nearestDiff <= params.snapAngleDegrees) {
            val snapped = table[nearest]
            outX = snapped.first
            outY = snapped.second
        } else {
            // Blend between the two neighbouring directions outside the snap zones.
            val lower = floor(angle / 45.0f).toInt()
            // Direction 8 wraps to 0, and its angle is treated as 360 so that the span stays
            // positive in the last sector.
            val upper = (lower + 1) % 8
            val (lowerX, lowerY) = table[lower]
            val (upperX, upperY) = table[upper]
            val lowerAngle = lower * 45.0f
            val upperAngle = if (upper != 0) upper * 45.0f else 360.0f
            val start = params.snapAngleDegrees + lowerAngle
            // The span is 45 - 2 * snap. With snap 10 and angle 30, start is 10 and span is 25, so
            // t = 0.8 and the blend is (1, 0) * 0.2 + (1, 1) * 0.8 = (1, 0.8).
            val span = upperAngle - params.snapAngleDegrees - start
            // When the snap zones leave no room to blend, the code avoids dividing by a span of
            // zero or less and falls back to the nearest direction.
            if (span <= params.epsilon) {
                val snapped = table[nearest]
                outX = snapped.first
                outY = snapped.second
            } else {
                // The clamp keeps t within 0 to 1 even when rounding puts the angle just outside
                // the blend range.
                val t = (angle - start).coerceIn(0.0f, span) / span
                val inverse = 1.0f - t
                outY = upperY * t + lowerY * inverse
                outX = upperX * t + lowerX * inverse
            }
        }
        // Renormalised because blended and diagonal vectors are not unit length. (1, 0.8) has
        // length 1.28 and becomes (0.781, 0.625).
        val length = sqrt(outY * outY + outX * outX)
        if (length <= params.epsilon) {
            return 0f to 0f
        }
        var nx = outX / length
        var ny = outY / length
        if (abs(nx) < params.perAxisDirThreshold) {
            nx = 0.0f
        }
        if (abs(ny) < params.perAxisDirThreshold) {
            ny = 0.0f
        }
        // If the threshold removed both components, the raw direction is used instead, so a push
        // outside the dead zone never comes out as zero.
        if (nx == 0.0f && ny == 0.0f) {
            val rawLength = sqrt(dirY * dirY + dirX * dirX)
            if (!(rawLength > params.epsilon)) {
                return 0f to 0f
            }
            nx = dirX / rawLength
            ny = dirY / rawLength
        }
        // Dividing by the larger component makes it 1, so (0.781, 0.625) becomes (1, 0.8) before
        // it is multiplied by the strength.
        val peak = max(abs(nx), abs(ny))
        if (peak > params.epsilon) {
            scale = 1.0f / peak
        }
        return (nx * scale * strength) to (ny * scale * strength)
    }

    /**
     * Releases one control in the flow when its pointer goes away. Ordinal 0 zeroes the left stick
     * axes, and ordinal 1 zeroes the right stick's z/rz when flag is set or its rx/ry otherwise.
     * Ordinal 2 centres the d-pad, and any other ordinal removes its button index from the pressed
     * set. A null kind does nothing.
     */
    fun resetStickState(kind: ControlKind?, flow: MutableStateFlow<GamepadState>, flag: Boolean) {
        if (kind == null) return
        val ordinal = kind.ordinal
        if (ordinal == 0) {
            // Zeroed before the update, as for the right stick: the collector reads them on the new state.
            leftStickX = 0f
            // The object's stick fields are cleared together with the flow, so both agree that the
            // stick is centred.
            leftStickY = 0f
            flow.update { it.copy(lx = 0f, ly = 0f) }
            return
        }
        if (ordinal != 1) {
            if (ordinal != 2) {
                val index = buttonIndexOf(kind)
                if (index != null) {
                    // Removing an index that is not in the set leaves the set unchanged, so a
                    // repeated release does no harm.
                    flow.update { it.copy(buttons = it.buttons - index) }
                }
            } else {
                flow.update { it.copy(dpadX = 0f, dpadY = 0f) }
            }
        } else {
            rightStickX = 0f
            rightStickY = 0f
            if (flag) {
                flow.update { it.copy(z = 0f, rz = 0f) }
            } else {
                flow.update { it.copy(rx = 0f, ry = 0f) }
            }
        }
    }

    /**
     * Maps a raw axis value into -1 to 1. NaN becomes 0, values at or beyond ±limit saturate to
     * ±1, and everything else is rounded to steps of 1 / threshold. For example, threshold 100
     * turns 0.1234 into 0.12, and limit 0.95 turns 0.96 into 1.
     */
    fun clampAxis(value: Float, threshold: Float, limit: Float): Float {
        if (value.isNaN()) return 0f
        if (value >= limit) return 1f
        if (value <= -limit) return -1f
        val scaled = (value * threshold).roundToInt() / threshold
        return scaled.coerceIn(-1f, 1f)
    }

    /**
     * Applies one pointer move to the control it belongs to. Ordinals 0 and 1 are the sticks,
     * which move relative to where the touch started. Ordinal 2 is the d-pad, which picks one of
     * eight directions from the touch angle around its centre. Any other kind presses its button
     * by adding its index to the set.
     */
    fun onStickDrag(
        kind: ControlKind,
        change: PointerInputChange,
        flow: MutableStateFlow<GamepadState>,
        coordinates: LayoutCoordinates,
        origin: Offset,
        flag: Boolean,
        config: Profile,
    ) {
        val ordinal = kind.ordinal
        val position = change.position
        if (ordinal != 0 && ordinal != 1) {
            val local = coordinates.windowToLocal(position)
            val kindOrdinal = kind.ordinal
            if (kindOrdinal != 0 && kindOrdinal != 1) {
                if (kindOrdinal != 2) {
                    val index = buttonIndexOf(kind)
                    if (index != null) {
                        // Adding an index that is already pressed leaves the set unchanged, so
                        // repeated moves over a button keep it pressed without adding duplicates.
                        flow.update { it.copy(buttons = it.buttons + index) }
                    }
                    return
                }
                val halfWidth = coordinates.size.width / 2.0f
                val halfHeight = coordinates.size.height / 2.0f
                val dx = local.x - halfWidth
                val dy = local.y - halfHeight
                // Touches near the centre release the d-pad.
                if (sqrt(dy * dy + dx * dx) < min(halfWidth, halfHeight) * 0.25f) {
                    flow.update { it.copy(dpadX = 0f, dpadY = 0f) }
                    return
                }
                // Eight 45-degree sectors are centred on the directions, with y growing downward.
                // A touch at (10, 10) from the centre gives 45 degrees and (1, 1), and one at (0,
                // -10) gives 270 degrees and (0, -1).
                val angle = atan2(dy, dx) * 57.29578f
                val full = 360f
                val sector = ((angle + full) % full).toDouble()
                val direction = if (!(sector >= 22.5 && sector < 337.5)) {
                    1.0f to 0.0f
                } else if (sector < 67.5) {
                    1.0f to 1.0f
                } else if (sector < 112.5) {
                    0.0f to 1.0f
                } else if (sector < 157.5) {
                    -1.0f to 1.0f
                } else if (sector < 202.5) {
                    -1.0f to 0.0f
                } else if (sector < 247.5) {
                    -1.0f to -1.0f
                } else if (sector < 292.5) {
                    0.0f to -1.0f
                } else {
                    1.0f to -1.0f
                }
                val dirX = direction.first
                val dirY = direction.second
                val currentX = flow.value.dpadX
                val currentY = flow.value.dpadY
                // When the finger stays in the same sector, no new state is built.
                if (currentX == dirX && currentY == dirY) {
                    return
                }
                flow.update { it.copy(dpadX = dirX, dpadY = dirY) }
                return
            }
            val halfWidth = coordinates.size.width / 2.0f
            val halfHeight = coordinates.size.height / 2.0f
            val radius = min(coordinates.size.width.toFloat(), coordinates.size.height.toFloat()) / 2.0f
            val travel = config.globalSensitivity * radius
            val nx = (local.x - halfWidth) / travel
            val ny = (local.y - halfHeight) / travel
            if (kind == ControlKind.LeftStick) {
                leftStickX = nx
                leftStickY = ny
                flow.update { it.copy(lx = nx, ly = ny) }
                return
            }
            rightStickX = nx
            rightStickY = ny
            if (flag) {
                flow.update { it.copy(rx = 0f, ry = 0f, z = nx, rz = ny) }
                return
            }
            flow.update { it.copy(rx = nx, ry = ny, z = 0f, rz = 0f) }
            return
        }
        // Sticks move relative to where the touch started.
        val local = coordinates.windowToLocal(position)
        // The travel is globalSensitivity times half the smaller side. For a 200 px stick with
        // sensitivity 0.5, the travel is 50 px, so a finger 25 px right of its start gives 0.5,
        // and one 100 px right gives 2.0, which is not clamped here.
        val radius = min(coordinates.size.width.toFloat(), coordinates.size.height.toFloat()) / 2.0f
        val travel = config.globalSensitivity * radius
        val nx = (local.x - origin.x) / travel
        val ny = (local.y - origin.y) / travel
        val leftStick = ControlKind.LeftStick
        if (kind == leftStick) {
            leftStickX = nx
            leftStickY = ny
        } else {
            rightStickX = nx
            rightStickY = ny
        }
        // With flag set, the right stick drives z/rz and its rx/ry are zeroed, and otherwise the
        // reverse. Only one pair carries the stick at any time.
        if (kind == leftStick) {
            flow.update { it.copy(lx = nx, ly = ny) }
        } else if (flag) {
            flow.update { it.copy(rx = 0f, ry = 0f, z = nx, rz = ny) }
        } else {
            flow.update { it.copy(rx = nx, ry = ny, z = 0f, rz = 0f) }
        }
    }

    /**
     * Maps a button index from 0 to 14 to its ControlKind, and any other index to ButtonA. For
     * this to round-trip with buttonIndexOf, ControlKind must declare these fifteen constants at
     * ordinals 3 to 17 in this same order.
     */
    fun buttonFromIndex(index: Int): ControlKind {
        return when (index) {
            0 -> ControlKind.ButtonA
            1 -> ControlKind.ButtonB
            2 -> ControlKind.ButtonC
            3 -> ControlKind.ButtonX
            4 -> ControlKind.ButtonY
            5 -> ControlKind.ButtonZ
            6 -> ControlKind.ButtonLB
            7 -> ControlKind.ButtonRB
            8 -> ControlKind.ButtonLT
            9 -> ControlKind.ButtonRT
            10 -> ControlKind.ButtonSelect
            11 -> ControlKind.ButtonStart
            12 -> ControlKind.ButtonGuide
            13 -> ControlKind.ButtonLTS
            14 -> ControlKind.ButtonRTS
            else -> ControlKind.ButtonA
        }
    }

    /**
     * Default layout for an element key. The pedal keys start at scale 1.0, and every other key
     * gets ElementLayout's own defaults. The edit panel's reset button uses these values.
     */
    fun stickConfigFor(group: String): ElementLayout {
        return when (group) {
            "group_pedals", "pedal_lt", "pedal_rt" -> ElementLayout(scale = 1.0f)
            else -> ElementLayout()
        }
    }

    /**
     * Turns ordinals 3 to 17 into button indices 0 to 14, the numbering that the pressed-button
     * set uses. Ordinals 0, 1 and 2 (the sticks and the d-pad) and any ordinal above 17 give null,
     * so callers skip them.
     */
    fun buttonIndexOf(kind: ControlKind): Int? {
        return when (kind.ordinal) {
            3 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            7 -> 4
            8 -> 5
            9 -> 6
            10 -> 7
            11 -> 8
            12 -> 9
            13 -> 10
            14 -> 11
            15 -> 12
            16 -> 13
            17 -> 14
            else -> null
        }
    }
}
