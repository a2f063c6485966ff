/*
 * Turns each pointer event into a volume update. It reads only the first change of each event and
 * the width stored in shared state.
 */
package dev.talbera.atvtools.screens.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.math.roundToInt

// Maps the pointer's x position across the pill width to a value in the range.
internal suspend fun AwaitPointerEventScope.trackVolumeDrag(
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Int) -> Unit,
    widthPxState: MutableState<Int>,
) {
    var event = awaitPointerEvent()

    // The loop never exits by itself, so it ends only when the enclosing pointer-input coroutine
    // is cancelled.
    while (true) {
        val change = event.changes.firstOrNull()
        if (change != null) {
            val fraction = change.position.x / widthPxState.value
            // Example: with range 0..100, width 400 and x 100, the value is 25. An x outside the
            // pill is clamped to the range ends.
            val newValue = (valueRange.endInclusive * fraction)
                .roundToInt()
                .coerceIn(valueRange.start.toInt(), valueRange.endInclusive.toInt())
            onValueChange(newValue)
        }

        event = awaitPointerEvent()
    }
}
