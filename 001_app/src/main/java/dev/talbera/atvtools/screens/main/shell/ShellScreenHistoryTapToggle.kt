/*
 * Watches raw pointer events without end and flips the shared history-expanded flag whenever a
 * press is followed by a release, so each tap toggles it.
 */
package dev.talbera.atvtools.screens.main.shell

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.toggleHistoryOnTap(historyExpanded: MutableState<Boolean>) {
    var wasPressed = false
    while (true) {
        val event = awaitPointerEvent()
        // Only the first pointer change is tracked, and events that carry no changes are skipped.
        val change = event.changes.firstOrNull() ?: continue
        when {
            change.pressed -> {
                // Presses are consumed only while history is open, so a press on collapsed history
                // stays unconsumed for other handlers.
                if (historyExpanded.value) change.consume()
                wasPressed = true
            }

            wasPressed -> {
                // treat this release as a click
                historyExpanded.value = !historyExpanded.value
                change.consume()
                wasPressed = false
            }
        }
    }
}
