/*
 * Handles one touch gesture and sends the matching commands to the view model. After the first
 * down, DragDetector gets 100 ms to produce a phase: a timeout (null) sets swipeDir 2 and calls
 * dismissAndReport, and "drag" sets swipeDir 1 and calls restartJob. Unless the phase was "up",
 * events are read until no pointer is pressed, and drags move the selection by D-pad key code. The
 * finally block then runs the follow-up chosen by swipeDir.
 */
package app.ui7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class GestureHandler(self: RemoteViewModel2) {
    val self: RemoteViewModel2

    init {
        this.self = self
    }

    suspend fun run(scope: AwaitPointerEventScope) {
        var swipeDir = 0
        var phase: String? = null
        try {
            scope.awaitFirstDown()
            val ref = Ref.LongRef()
            ref.element = 0L
            val touchSlop = scope.viewConfiguration.touchSlop
            // withTimeoutOrNull yields null when DragDetector has not finished within 100 ms; ref
            // starts at 0 and is handed to it.
            phase = scope.withTimeoutOrNull(100L, DragDetector(ref, touchSlop, null))
            when (phase) {
                null -> {
                    swipeDir = 2
                    self.dismissAndReport()
                }
                "drag" -> {
                    swipeDir = 1
                    self.restartJob()
                }
            }
            // "up" ends the gesture here, while a timeout or drag keeps draining events until the
            // last pointer lifts.
            if (phase != "up") {
                var alive = true
                while (alive) {
                    val event = scope.awaitPointerEvent(PointerEventPass.Main)
                    val pointer = event.changes.first()
                    val anyPressed = event.changes.any { it.pressed }
                    alive = anyPressed
                    // Only drags turn movement into selection changes; a held press just consumes
                    // the loop until release.
                    if (swipeDir == 1) {
                        val delta = pointer.positionChange()
                        val prevIndex = self.selectedIndex
                        val kDown = delta.x
                        val kDown2 = delta.y
                        val isHorizontal = abs(kDown) > abs(kDown2)
                        // Map the dominant drag axis to a D-pad key code (right, left, down, up).
                        val newIndex = when {
                            (isHorizontal && kDown > 10f) -> 22
                            (isHorizontal && kDown < -10f) -> 21
                            (!isHorizontal && kDown2 > 10f) -> 20
                            (!isHorizontal && kDown2 < -10f) -> 19
                            else -> prevIndex
                        }
                        // Example: a per-event delta of (15, 3) is horizontal and above 10, giving
                        // 22; a delta of (4, -2) passes no threshold, keeps prevIndex and changes
                        // nothing.
                        if (newIndex != prevIndex) {
                            self.setSelectedIndex(newIndex)
                            self.lastUpdateTime = System.currentTimeMillis()
                        }
                        // Consuming the change marks the move as handled for other pointer input
                        // handlers.
                        pointer.consume()
                    }
                }
            }
        } finally {
            when (swipeDir) {
                1 -> { self.startSearch() }
                2 -> { self.sendStatus() }
                else -> if (phase == "up") {
                    // A gesture that ended as "up" launches DelayedRefreshTask in viewModelScope,
                    // so it is not tied to the pointer input scope.
                    self.viewModelScope.launch(block = DelayedRefreshTask(self, null))
                }
            }
        }
    }
}
