/*
 * Draws remote-control input widgets: a colored key button that holds its key down, with repeat,
 * while pressed, and a pad that turns drags into cursor moves and has two icons for switching
 * input mode. Both composables get a RemoteViewModel through viewModel, so under the same
 * ViewModelStoreOwner they share one instance and its hapticEvents flow. Each collects that flow
 * and plays a keyboard-tap haptic when the hapticFeedbackEnabled setting is on; the setting counts
 * as on until the repository emits.
 */
package app.ui7

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.graphics.DpadIcon
import app.icons.MouseIcon
import app.settings.SettingsRepository

@Composable
fun ColorButton(modifier: Modifier, color: Color, keyCode: Int) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val view: View = LocalView.current
    // The factory lambda runs only when the owner holds no RemoteViewModel yet; otherwise the
    // existing instance is returned.
    val inputViewModel: RemoteViewModel = viewModel { RemoteViewModel() }
    val hapticsEnabled by SettingsRepository.hapticFeedbackEnabled.collectAsState(initial = true)
    // The pressed shade is the color blended a quarter of the way (0.25) toward black, and the
    // change is animated both on press and on release.
    val animatedColor by animateColorAsState(targetValue = if (isPressed) lerp(color, Color.Black, 0.25f) else color, label = "colorButtonPress")
    // While the button is held, the key stays down until the press ends.
    if (isPressed) {
        // The effect is keyed on Unit but sits inside the pressed branch, so it sends the key down
        // and starts the repeat once when the press starts (not on each recomposition), and its
        // onDispose calls stopRepeat once the branch leaves composition on release.
        DisposableEffect(Unit) {
            inputViewModel.sendKeyDown(keyCode)
            inputViewModel.startRepeat()
            onDispose { inputViewModel.stopRepeat() }
        }
    }

    // Keyed on Unit, so one collector runs for the button's whole time in composition, unlike
    // ModeSelector's, which stops below RESUMED.
    LaunchedEffect(Unit) {
        inputViewModel.hapticEvents.collect {
            // hapticsEnabled is a delegated local, so each event reads the current setting rather
            // than the value captured at launch.
            if (hapticsEnabled) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    // onClick is empty because key input is driven by the pressed state above; the 1 dp Box only
    // gives the button some content.
    Button(
        onClick = {},
        modifier = modifier,
        shape = RoundedCornerShape(10),
        colors = ButtonDefaults.buttonColors(containerColor = animatedColor),
        interactionSource = interactionSource,
    ) { Box(modifier = Modifier.size(1.dp)) }
}

@Composable
fun ModeSelector(modifier: Modifier) {
    val scope: CoroutineScope = rememberCoroutineScope()
    val view: View = LocalView.current
    val hapticsEnabled by SettingsRepository.hapticFeedbackEnabled.collectAsState(initial = true)
    val inputViewModel: RemoteViewModel = viewModel { RemoteViewModel() }
    // Collected as state so that each lifecycle transition recomposes and restarts the effect
    // below.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    // Restarted whenever the lifecycle state changes.
    LaunchedEffect(lifecycleState) {
        // Below RESUMED nothing collects, so haptic events get no feedback while the screen is
        // paused or stopped; a state change cancels the running collect.
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            inputViewModel.hapticEvents.collect {
                if (hapticsEnabled) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
    }

    Box(
        modifier = modifier.fillMaxWidth().padding(5.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(25))
            .pointerInput(Unit) {
                // dragAmount is the pixel delta since the previous drag event; consuming the
                // change stops parent gesture handlers from also acting on it.
                detectDragGestures { change, dragAmount ->
                    change.consume()
                    inputViewModel.moveCursor(dragAmount.x, dragAmount.y)
                }
            }
    ) {
        Row {
            // emit is a suspend call, so it runs in the composition's scope, which is cancelled
            // when ModeSelector leaves composition.
            Icon(MouseIcon, "Mouse Mode", Modifier.padding(10.dp).size(30.dp).clickable { scope.launch { selectedInputMode.emit(InputMode.MouseTouch) } }, tint = LocalContentColor.current)
            // The weighted spacer takes all free width, pushing the two icons to opposite ends of
            // the row.
            Spacer(Modifier.weight(1f))
            Icon(DpadIcon, "Dpad Mode", Modifier.padding(10.dp).size(30.dp).clickable { scope.launch { selectedInputMode.emit(InputMode.DpadTouch) } }, tint = LocalContentColor.current)
        }
    }
}
