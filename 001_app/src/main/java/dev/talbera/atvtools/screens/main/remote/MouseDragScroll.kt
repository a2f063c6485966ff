/*
 * Turns a horizontal pointer drag into vertical scroll steps sent through AdbConnection2. It waits
 * for the first touch, then follows x movement across each pointer event until no pointer is still
 * pressed.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import dev.talbera.atvtools.adb.AdbConnection2

internal suspend fun PointerInputScope.mouseDragScroll() {
    awaitPointerEventScope {
        val down = awaitFirstDown()
        var lastX = down.position.x
        var accumulatedDx = 0f

        do {
            val event: PointerEvent = awaitPointerEvent()

            event.changes.forEach { change ->
                change.consume()
                val dx = change.position.x - lastX
                accumulatedDx += dx
                lastX = change.position.x

                // One scroll step for every 15px of horizontal drag
                if (accumulatedDx >= 15f) {
                    AdbConnection2.scroll(0, 1)
                    // Resetting to zero rather than subtracting 15 drops the excess, so a 40px
                    // move in one event still yields only one step.
                    accumulatedDx = 0f
                } else if (accumulatedDx <= -15f) {
                    AdbConnection2.scroll(0, -1)
                    accumulatedDx = 0f
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
