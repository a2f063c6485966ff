/*
 * Keeps the upward-scroll flag true for one press: optional haptic tap, set the flag, suspend on
 * the gesture scope, then clear it.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.o0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

suspend fun handleScrollUpDrag(
    view: View,
    isScrollingUp: MutableState<Boolean>,
    vibrate: State<Boolean>,
    scope: PressGestureScope
) {
    if (vibrate.isVibrateOn()) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    // scrollUpWhilePressed loops only while this is true, so it must be set first.
    isScrollingUp.value = true
    (scope as o0_2).d()
    // Clearing it stops that repeat loop within one 100 ms tick.
    isScrollingUp.value = false
}
