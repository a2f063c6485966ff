/*
 * Follows one finger from its first touch and reports its height from 0 at the bottom to 1 at the
 * top, so y=25 in a 100 px area gives 0.75. It reports 0 once the finger lifts or leaves the
 * events.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.trackTriggerAxisDrag(onValueChange: (Float) -> Unit) {
    var change = awaitFirstDown()
    while (change.pressed) {
        val heightFloat = size.height.toFloat()
        val normalized = (heightFloat - change.position.y.coerceIn(0f, heightFloat)) / heightFloat
        onValueChange(normalized.coerceIn(0f, 1f))
        val currentId = change.id
        val next = awaitPointerEvent().changes.firstOrNull { it.id == currentId } ?: break
        change = next
    }
    onValueChange(0f)
}
