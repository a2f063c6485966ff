/*
 * Installs a feedback callback on the view model that plays a keyboard-press haptic on the view
 * when the vibrate setting is on.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.State

private class NumpadButtonHapticSetup(
    private val viewModel: DirectionControlViewModel,
    private val view: View,
    private val vibrate: State<Boolean>
) {
    private fun apply() {
        // The vibrate state is read each time the callback runs, so toggling it needs no
        // reinstall.
        viewModel.onFeedback = {
            if (vibrate.value) {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
            }
        }
    }
}
