/*
 * Haptic feedback for the direction controls: once the lifecycle is resumed, the view model's
 * onFeedback callback performs a keyboard-tap haptic on the view, reading the vibrate setting on
 * each call.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

private fun setHapticFeedbackOnResume(
    viewModel: DirectionControlViewModel,
    lifecycleState: State<Lifecycle.State>,
    view: View,
    vibrate: State<Boolean>,
) {
    when (lifecycleState.value) {
        Lifecycle.State.RESUMED -> viewModel.onFeedback =
            { vibrateIfEnabled(view, vibrate) }

        // In every other state nothing is assigned, so an onFeedback set earlier stays in place.
        Lifecycle.State.DESTROYED,
        Lifecycle.State.INITIALIZED,
        Lifecycle.State.CREATED,
        Lifecycle.State.STARTED,
            -> {
        }
    }
}

private fun vibrateIfEnabled(
    view: View,
    vibrate: State<Boolean>,
) {
    if (vibrate.value) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
