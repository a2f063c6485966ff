/*
 * Converts a press-and-drag gesture into ADB scroll steps: it stores the down position in the
 * caller's lastY, then adds up vertical movement across pointer events into changeY until every
 * pointer is lifted.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import dev.talbera.atvtools.adb.AdbConnection2
import kotlin.jvm.internal.Ref

internal suspend fun AwaitPointerEventScope.scrollBarPointerEvents(lastY: Ref.FloatRef) {
    val event = awaitFirstDown()
    val position = event.position
    lastY.element = position.y

    var changeY = Ref.FloatRef()

    while (true) {
        val event = awaitPointerEvent()
        for (change in event.changes) {
            change.consume()
            val currentPosition = change.position
            val currentY = currentPosition.y
            val diffY = currentY - lastY.element
            changeY.element += diffY
            lastY.element = currentY

            // Every 15px of vertical drag sends one scroll step
            if (changeY.element >= 15f) {
                AdbConnection2.scroll(-1, 0)
                // Resetting to zero instead of subtracting 15 drops the excess, so moves of +10
                // then +8 total 18, send scroll(-1, 0) and lose the remaining 3.
                changeY.element = 0f
            } else if (changeY.element <= -15f) {
                AdbConnection2.scroll(1, 0)
                changeY.element = 0f
            }
        }
        val allReleased = event.changes.all { !it.pressed }
        if (allReleased) break
    }
}
