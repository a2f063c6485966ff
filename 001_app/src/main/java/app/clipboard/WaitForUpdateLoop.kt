/*
 * Detects a long press inside a pointer input block. It takes the first down, even if already
 * consumed, and gives it the platform long-press timeout to be released. If the pointer is still
 * held after that, it waits for the release before setting state to true.
 */
package app.clipboard

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits for a long press and sets the state to true once that pointer is released.
 */
class WaitForUpdateLoop(val state: MutableState<Boolean>) {

    // Returns the released change, or null when the change was consumed while still pressed.
    private suspend fun AwaitPointerEventScope.findActive(down: PointerInputChange): PointerInputChange? {
        while (true) {
            val change = awaitPointerEvent(PointerEventPass.Initial)
                .changes
                .find { it.id == down.id }

            // A lift within the timeout returns the change, which invoke treats as a plain tap and
            // ignores.
            if (change == null || !change.pressed) return change
            if (change.isConsumed) return null
        }
    }

    suspend operator fun invoke(scope: AwaitPointerEventScope) {
        val downPointer = scope.awaitFirstDown(requireUnconsumed = false)

        val timeout = scope.viewConfiguration.longPressTimeoutMillis
        var longPressed = false
        // Null here means the timeout expired, or findActive gave up because the pointer was
        // consumed or vanished; all of these count as a long press.
        val pointer = scope.withTimeoutOrNull(timeout) { findActive(downPointer) }

        if (pointer == null) {
            longPressed = true
        }
        if (!longPressed) return

        while (true) {
            val event = scope.awaitPointerEvent(PointerEventPass.Initial)
            val change = event.changes.find { it.id == downPointer.id }

            if (change == null || !change.pressed) {
                state.value = true
                return
            }
        }
    }
}
