/*
 * Turns a vertical drag into discrete scroll steps on App.remote.input. Vertical movement
 * accumulates across pointer events, and each 15 px in one direction sends one step opposite to
 * the drag, then resets the total. The loop ends once no pointer is pressed.
 */
package app.ui7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import dev.talbera.atvtools.App
import kotlin.jvm.internal.Ref

suspend fun AwaitPointerEventScope.scrollWheelDetector(columnLastY: Ref.FloatRef) {
    // The down position is the baseline for deltas and is written into the caller's ref.
    columnLastY.element = awaitFirstDown().position.y
    val scrollAccum = Ref.FloatRef()
    while (true) {
        val sample: List<PointerInputChange> = awaitPointerEvent(PointerEventPass.Main).changes

        for (touch in sample) {
            touch.consume()

            val currentY = touch.position.y
            val deltaY = currentY - columnLastY.element

            scrollAccum.element += deltaY
            columnLastY.element = currentY

            val threshold = 15f

            // Example: moves of 10 px then 6 px total 16, which sends scroll(-1, 0) and resets to
            // 0, so the extra 1 px is dropped.
            if (scrollAccum.element >= threshold) {
                App.remote.input?.scroll(-1, 0)
                scrollAccum.element = 0f

            } else if (scrollAccum.element <= -threshold) {
                App.remote.input?.scroll(1, 0)
                scrollAccum.element = 0f
            }
        }

        if (sample.isEmpty() || sample.none { it.pressed }) break
    }
}
