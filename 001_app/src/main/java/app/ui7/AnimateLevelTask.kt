/*
 * Turns one pointer's vertical position into two opposing 0-to-1 levels for as long as that
 * pointer stays pressed. Each event feeds one level and zeroes the other. When the pointer lifts
 * or drops out of the event, both callbacks are reset to zero.
 */
package app.ui7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.animateLevel(
    onUpper: (Float) -> Unit,
    onLower: (Float) -> Unit,
) {
    var latest = awaitFirstDown(requireUnconsumed = false)
    while (latest.pressed) {
        val maxLevel = size.height
        val amplitude = latest.position.y
        // 0 at the bottom edge, 1 at the top edge; each half drives one callback
        val magnitude = ((maxLevel - amplitude) / maxLevel).coerceIn(0f, 1f)
        // Example: with height 200 and y 50, magnitude is 0.75, so onUpper gets 0.5 and onLower
        // gets 0.
        if (magnitude > 0.5f) {
            onUpper((magnitude - 0.5f) * 2f)
            onLower(0f)
        } else {
            onLower((0.5f - magnitude) * 2f)
            onUpper(0f)
        }
        val next = awaitPointerEvent(PointerEventPass.Main).changes
            .firstOrNull { it.id == latest.id } ?: break
        latest = next
    }
    onLower(0f)
    onUpper(0f)
}
