/*
 * Gives optional tap haptic feedback, then holds isScrollingLeft true for as long as the press
 * lasts, so code observing that state sees the press.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun scrollLeftWithHaptic(
    view: View,
    isScrollingLeft: MutableState<Boolean>,
    vibrate: State<Boolean>,
    scope: PressGestureScope
) {
    if (vibrate.isVibrateEnabled()) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
    isScrollingLeft.value = true
    // Stay in the scrolling state until the press ends
    scope.tryAwaitRelease()
    // tryAwaitRelease returns whether the press is released or cancelled, so the flag is cleared
    // in both cases.
    isScrollingLeft.value = false
}
