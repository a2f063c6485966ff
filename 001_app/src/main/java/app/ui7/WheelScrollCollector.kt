package app.ui7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import dev.talbera.atvtools.App

/**
 * Consumes pointer movement after the first down and scrolls by one step
 * each time the accumulated horizontal delta crosses a threshold, until
 * no pointer is pressed any more.
 */
class WheelScrollCollector {

    suspend fun AwaitPointerEventScope.collect() {
        val down = awaitFirstDown()
        // Starts from the press point, so the first delta counts movement since down.
        var lastAngle = down.position.x
        var accumulated = 0f

        do {
            val event = awaitPointerEvent(PointerEventPass.Main)
            for (change in event.changes) {
                // Consumed so other pointer handlers skip this movement.
                change.consume()
                val angle = change.position.x
                accumulated += angle - lastAngle
                lastAngle = angle

                val threshold = 15f
                when {
                    accumulated >= threshold -> {
                        App.instance.scrollTarget?.scroll(0, 1)
                        // Resets rather than subtracts: a 40 px jump gives one step and drops the
                        // remaining 25.
                        accumulated = 0f
                    }
                    accumulated <= -threshold -> {
                        App.instance.scrollTarget?.scroll(0, -1)
                        accumulated = 0f
                    }
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
