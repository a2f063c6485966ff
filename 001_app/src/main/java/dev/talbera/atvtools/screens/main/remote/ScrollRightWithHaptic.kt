/*
 * Mirrors the left-side handler: an optional tap haptic, then isScrollingRight stays true while
 * the finger is down, which is the flag repeatScrollRight polls.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun scrollRightWithHaptic(
    view: View,
    isScrollingRight: MutableState<Boolean>,
    vibrate: State<Boolean>,
    scope: PressGestureScope
) {
    if (vibrate.isVibrateEnabled()) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
    isScrollingRight.value = true
    // Stay in the scrolling state until the press ends
    scope.tryAwaitRelease()
    // Runs after release or gesture cancellation alike, which ends the repeatScrollRight loop at
    // its next check.
    isScrollingRight.value = false
}
