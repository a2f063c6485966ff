/*
 * Loops forever over pointer events read in the main pass. From each event it takes the change
 * chosen by Z8.o_2.i0 and turns its horizontal position into a whole level inside volumeRange.
 * That level goes to onProgressChanged, and an event with no chosen change is skipped.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.core.math.MathUtils
import kotlin.math.roundToInt

/**
 * Suspend function that consumes pointer events and calculates volume levels from slider position.
 */
suspend fun AwaitPointerEventScope.collectLevels(
    volumeRange: ClosedFloatingPointRange<Float>,
    onProgressChanged: (Int) -> Unit,
    maxVolume: MutableState<Int>
) {
    var volumeChannelMessage: PointerEvent = awaitPointerEvent(PointerEventPass.Main)
    while (true) {
        val latestEvent = Z8.o_2.i0(volumeChannelMessage.changes)
        if (latestEvent != null) {
            // maxVolume.value is read fresh on every event. Example: x 150 over a value of 300
            // gives a fraction of 0.5, and a range ending at 100 turns that into 50.
            val rawScaleValue = latestEvent.position.x / maxVolume.value

            // Map the fraction of scale to the allowed volume range
            val rangeEnd = volumeRange.endInclusive
            val mappedVolume = (rawScaleValue * rangeEnd).roundToInt()

            // Drags past either end stay in range. A fraction of 1.2 maps to 120 and is cut to
            // 100, and a negative x is lifted to the range start.
            val clampedVolume = MathUtils.clamp(
                mappedVolume,
                volumeRange.start.toInt(),
                rangeEnd.toInt()
            )

            onProgressChanged(clampedVolume)
        }
        volumeChannelMessage = awaitPointerEvent(PointerEventPass.Main)
    }
}
