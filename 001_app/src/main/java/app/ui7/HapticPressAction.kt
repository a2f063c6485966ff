/*
 * Fires haptic feedback when isHapticPressEnabled allows it, then keeps pressedState true until
 * tryAwaitRelease returns on release or cancel, and then resets it to false.
 */
package app.ui7

import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal suspend fun PressGestureScope.HapticPressAction(
    offset: Offset,
    view: View,
    pressedState: MutableState<Boolean>,
    hapticEnabled: MutableState<Boolean?>
) {
    if (isHapticPressEnabled(hapticEnabled)) {
        view.performHapticFeedback(3)
    }

    pressedState.value = true

    this.tryAwaitRelease()

    pressedState.value = false
}
