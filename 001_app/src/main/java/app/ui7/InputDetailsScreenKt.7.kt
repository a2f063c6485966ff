/*
 * Builds a touch remote-control panel in Compose: a touchpad surface, a vertical scroll column
 * with up and down arrows around a drag strip, an optional horizontal scroll row, a disable-mouse
 * icon, two mouse buttons, and one of two dialogs. Gesture and press state lives in remembered
 * mutable holders that are handed to the pointer-input handlers and button callbacks, so the
 * handlers read and write shared state instead of captured values. Pressed flags key
 * LaunchedEffects, so each flag change restarts the matching repeat-scroll helper. Two small
 * helpers follow: a flag-name formatter for numeric strings and a color set for disabled text
 * fields.
 */
package app.ui7

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeft
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.appContainer
import app.core.appSettings
import app.dialog.InfoDialog
import app.premium.PremiumDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

object InputDetailsScreenKt {
    /**
     * The whole UI is one composable: settings and billing flows become state, gestures write to
     * remembered holders, and two boolean flags decide which dialog is drawn over the panel.
     */
    @JvmStatic
    @Composable
    fun RemoteControlPanel() {
        // Each setting flow is collected with an initial value, so until the first emission the
        // horizontal row is hidden, hints are off and haptics are on.
        val settings = appSettings
        // The delegated read picks up the latest collected value on each recomposition, so
        // switching the setting adds or removes the horizontal scroll row.
        val showHorizontalScroll by rememberUpdatedState(
            settings.horizontalScrollEnabled().collectAsState(initial = false).value
        )
        val mouseHintsEnabled = settings.mouseHintsEnabled().collectAsState(initial = false)
        // Billing state is collected only while the lifecycle is at least STARTED, and is passed
        // to the hint and premium logic below.
        val billingState = appContainer().billing.state.collectAsStateWithLifecycle()
        // These two flags drive the dialog block at the end, where the hint dialog wins if both
        // are true.
        val showPremiumDialog = remember { mutableStateOf(false) }
        val showHintDialog = remember { mutableStateOf(false) }
        // Touchpad gesture state is remembered so it survives recomposition while the long-lived
        // pointer handler keeps writing to it.
        val dragActive = remember { mutableStateOf(false) }
        val leftButtonHeld = remember { mutableStateOf(false) }
        val rightButtonHeld = remember { mutableStateOf(false) }
        val scrollActive = remember { mutableStateOf(false) }
        val pointerCount = remember { mutableIntStateOf(0) }
        val lastTapTime = remember { mutableLongStateOf(0L) }
        val tapPending = remember { mutableStateOf(false) }
        val lastPosition = remember { mutableStateOf(Offset.Zero) }
        val scrollDrag = Ref.FloatRef()
        // The host view is passed with hapticsEnabled to every press handler.
        val view = LocalView.current
        val hapticsEnabled = settings.hapticFeedbackEnabled().collectAsState(initial = true)
        val scope = rememberCoroutineScope()

        // Keyed on the hints setting, so a change cancels the running call and starts a new one
        // with the current value.
        LaunchedEffect(mouseHintsEnabled.value) {
            updateMouseHints(showHintDialog, showPremiumDialog, mouseHintsEnabled, billingState)
        }
        // Keyed on Unit, so mouseScreenEffect runs once on entering composition and its dispose
        // result runs on leaving it.
        DisposableEffect(Unit) { mouseScreenEffect() }

        val scrollUpPressed = remember { mutableStateOf(false) }
        val scrollDownPressed = remember { mutableStateOf(false) }
        // Each change of the pressed flag cancels the previous coroutine and starts a new one, so
        // the repeat helper sees every press and release as a fresh start.
        LaunchedEffect(scrollUpPressed.value) { repeatScrollUp(scrollUpPressed) }
        LaunchedEffect(scrollDownPressed.value) { repeatScrollDown(scrollDownPressed) }

        // Drag strip between the up and down arrows
        val scrollStripModifier = Modifier.pointerInput(Unit) { handleScrollStrip(scrollDrag) }
        // Touchpad surface: moves the pointer and turns taps into clicks
        val touchpadModifier = Modifier.pointerInput(Unit) {
            // pointerInput(Unit) never restarts, so the handler gets the state holders rather than
            // their values and sees later updates through them.
            handleTouchpad(
                lastTapTime,
                pointerCount,
                dragActive,
                scrollActive,
                lastPosition,
                tapPending,
                leftButtonHeld,
                rightButtonHeld
            )
        }

        // The top Box takes all height left over by weight 1f, and the button row below is sized
        // by its content.
        Column {
            Box(
                Modifier
                    .weight(1f)
                    .padding(5.dp)
                    .background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(25))
            ) {
                // Weights 1 and 0.12 split the width, so the touchpad gets 1/1.12 (about 89%) and
                // the scroll column about 11%.
                Row {
                    Box(
                        Modifier.fillMaxSize().weight(1f).then(touchpadModifier),
                        contentAlignment = Alignment.Center
                    ) {}
                    Column(
                        Modifier.weight(0.12f).fillMaxHeight().alpha(0.5f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The up arrow passes scrollUpPressed to trackHold, and any change to that
                        // flag restarts the up repeat effect above.
                        Box(
                            Modifier
                                .padding(top = 16.dp, bottom = 4.dp)
                                .pointerInput(Unit) { trackHold(view, scrollUpPressed, hapticsEnabled) }
                        ) {
                            Icon(M0.c_2.u(), "Up")
                        }
                        // With weight 1f the divider fills the column height between the two
                        // arrows and doubles as the vertical drag strip.
                        VerticalDivider(
                            Modifier.weight(1f).width(1.dp).then(scrollStripModifier),
                            color = contentColorFor(MaterialTheme.colorScheme.surfaceContainerHigh.copy(alpha = 0.5f))
                        )
                        Box(
                            Modifier
                                .padding(top = 4.dp, bottom = 16.dp)
                                .pointerInput(Unit) { trackHold(view, scrollDownPressed, hapticsEnabled) }
                        ) {
                            Icon(K6.b_2.S(), "Down")
                        }
                    }
                }
                // Drawn after the touchpad in the same Box, so it sits on top at the top-end
                // corner; clickable comes before padding, so the whole 50dp square is tappable
                // while the glyph fills only the inner 30dp.
                Icon(
                    a.b_2.u(),
                    "Disable mouse",
                    Modifier
                        .align(Alignment.TopEnd)
                        .size(50.dp)
                        .clickable { disableMouse(scope) }
                        .padding(10.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // A half-transparent label centred over the touchpad.
                Text(
                    stringResource(2131821314),
                    Modifier.alpha(0.5f).align(Alignment.Center),
                    color = contentColorFor(MaterialTheme.colorScheme.surfaceContainerHigh)
                )
                // The remembered flags and effects live inside this branch, so turning the setting
                // off discards them and turning it on again recreates them as false.
                if (showHorizontalScroll) {
                    val scrollLeftPressed = remember { mutableStateOf(false) }
                    val scrollRightPressed = remember { mutableStateOf(false) }
                    LaunchedEffect(scrollLeftPressed.value) { repeatScrollLeft(scrollLeftPressed) }
                    LaunchedEffect(scrollRightPressed.value) { repeatScrollRight(scrollRightPressed) }
                    // The row overlays the bottom of the touchpad and spans 80% of its width.
                    Box(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(0.8f)
                            .height(50.dp)
                            .alpha(0.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                Modifier
                                    .padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                                    .pointerInput(Unit) { trackHold(view, scrollLeftPressed, hapticsEnabled) }
                            ) {
                                Icon(Icons.AutoMirrored.Outlined.KeyboardArrowLeft, "Left")
                            }
                            // Weight 1f gives this strip all the width between the left and right
                            // arrows; its handler receives no shared state.
                            Box(
                                Modifier
                                    .weight(1f)
                                    .padding(4.dp)
                                    .height(40.dp)
                                    .pointerInput(Unit) { handleHorizontalStrip() },
                                contentAlignment = Alignment.Center
                            ) {
                                HorizontalDivider(
                                    Modifier.fillMaxWidth().height(1.dp),
                                    color = contentColorFor(MaterialTheme.colorScheme.surfaceContainerHigh.copy(alpha = 0.5f))
                                )
                            }
                            // The right arrow mirrors the left one with its own pressed flag and
                            // repeat effect.
                            Box(
                                Modifier
                                    .padding(4.dp)
                                    .pointerInput(Unit) { trackHold(view, scrollRightPressed, hapticsEnabled) }
                            ) {
                                Icon(a.b_2.t(), "Right")
                            }
                        }
                    }
                }
            }
            // Left and right buttons split the width equally through equal weights, with a 10dp
            // gap between them.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
                    .padding(bottom = 5.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Each button gets separate down and up callbacks; the held flag lets the handlers
                // pair a release with its press.
                MouseButton(
                    Modifier.weight(1f),
                    { onLeftButtonDown(leftButtonHeld, view, hapticsEnabled) },
                    { onLeftButtonUp(leftButtonHeld) }
                )
                Spacer(Modifier.size(10.dp))
                MouseButton(
                    Modifier.weight(1f),
                    { onRightButtonDown(rightButtonHeld, view, hapticsEnabled) },
                    { onRightButtonUp(rightButtonHeld) }
                )
            }
        }
        // The else-if shows at most one dialog; dismissing clears the flag in a coroutine on the
        // composition scope.
        if (showHintDialog.value) {
            InfoDialog({ scope.launch { showHintDialog.value = false } }, 0f) {
                MouseHintContent()
            }
        } else if (showPremiumDialog.value) {
            PremiumDialog({ scope.launch { showPremiumDialog.value = false } })
        }
    }

    /** Replaces a numeric value with the names of all flags set in it, joined by " | ". */
    @JvmStatic
    fun describeFlags(value: String, flags: List<Pair<Int, String>>): String {
        // The original string is the fallback, returned when it is not an integer or no flag
        // matches.
        var result = value
        // toIntOrNull also accepts negatives, so "-1" has every bit set and matches every flag.
        val intValue = value.toIntOrNull()
        if (intValue != null) {
            // A flag matches only if all of its bits are set; for value "5" with flags (1,"A"),
            // (2,"B"), (4,"C"), 5 and 1 = 1 matches, 5 and 2 = 0 does not, 5 and 4 = 4 matches,
            // giving "A | C" in list order. A mask of 0 matches any number, and duplicate pairs
            // give repeated names.
            val names = flags.filter { (intValue and it.first) == it.first }.map { it.second }
            // An empty match list keeps the numeric text, so "8" with the flags above stays "8".
            if (names.isNotEmpty()) {
                result = names.joinToString(" | ")
            }
        }
        return result
    }

    /** Text field colors that keep a disabled field readable. */
    @JvmStatic
    @Composable
    fun readOnlyTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
        disabledTextColor = MaterialTheme.colorScheme.onSurface,
        disabledContainerColor = Color.Transparent,
        disabledIndicatorColor = MaterialTheme.colorScheme.outline,
        disabledLeadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledTrailingIconColor = MaterialTheme.colorScheme.primary,
        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledSupportingTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledPrefixColor = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledSuffixColor = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
