/*
 * Only while the lifecycle is RESUMED does this install the view model's haptic callback. The
 * callback plays a keyboard-tap vibration if vibrate is true.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

internal suspend fun dpadControllerHaptic(
    viewModel: DpadViewViewModel,
    lifecycleState: State<Lifecycle.State>,
    view: View,
    vibrate: State<Boolean>,
) {
    when (lifecycleState.value) {
        Lifecycle.State.STARTED,
        Lifecycle.State.INITIALIZED,
        Lifecycle.State.CREATED,
        Lifecycle.State.DESTROYED,
        -> Unit
        Lifecycle.State.RESUMED -> {
            // vibrate.value is read at each call, so toggling it takes effect without
            // reinstalling. Other states keep any earlier callback.
            viewModel.hapticCallback = { vibrateIfEnabled(view, vibrate) }
        }
    }
}

private fun vibrateIfEnabled(view: View, vibrate: State<Boolean>) {
    if (vibrate.value) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
}
