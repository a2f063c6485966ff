/*
 * Handles one pinch gesture: after the first touch it multiplies the local scale by each
 * two-finger zoom step until every pointer lifts, then snaps near-1 values and hands the result to
 * the ViewModel.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.pinchTextScale(
    viewModel: ShellViewModel,
    vmScale: State<Float>,
    localScale: MutableFloatState
) {
    awaitFirstDown()
    // Starting from the ViewModel's scale drops any local value left from an earlier gesture.
    localScale.floatValue = vmScale.value
    do {
        val event = awaitPointerEvent()
        if (event.changes.size >= 2) {
            val zoom = event.calculateZoom()
            if (zoom != 1f) {
                // Zoom steps compound and are clamped to 0.5–10, so 2.0 followed by a zoom of 1.1
                // gives 2.2.
                localScale.floatValue = (localScale.floatValue * zoom).coerceIn(0.5f, 10f)
            }
            // Only events with two or more pointers are consumed, which leaves single-finger drags
            // to other handlers.
            event.changes.forEach { it.consume() }
        }
    } while (event.changes.any { it.pressed })
    // Values within 0.02 of 1 snap to 1, so 0.985 becomes 1 while 0.97 stays.
    if (abs(localScale.floatValue - 1f) < 0.02f) localScale.floatValue = 1f
    val scale = localScale.floatValue
    // fontScale is set at once, while updateTextScale runs in viewModelScope and so is not
    // cancelled with this gesture's coroutine.
    viewModel.fontScale.floatValue = scale
    viewModel.viewModelScope.launch {
        viewModel.updateTextScale(scale)
    }
}
