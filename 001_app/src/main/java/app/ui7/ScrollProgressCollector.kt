/*
 * Tracks one pressed pointer inside a pointer-input scope and reports its vertical position as
 * progress, from 1 at the top to 0 at the bottom. It finishes with 0 once the pointer lifts or
 * disappears.
 */
package app.ui7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class ScrollProgressCollector(
    private val onProgress: (Float) -> Unit
) {
    suspend fun AwaitPointerEventScope.run() {
        var change = awaitFirstDown(requireUnconsumed = false)

        // Reports 1 at the top edge and 0 at the bottom edge while the pointer stays pressed
        while (change.pressed) {
            val scrollY = change.position.y
            val maxY = size.height.toFloat()
            val clampedScroll = scrollY.coerceIn(0f, maxY)
            // For a height of 200 and y of 50, the result is (200-50)/200 = 0.75.
            val progress = ((maxY - clampedScroll) / maxY).coerceIn(0f, 1f)

            onProgress(progress)

            val snapshot = awaitPointerEvent(PointerEventPass.Main)
            val match = snapshot.changes.firstOrNull { it.id == change.id } ?: break
            change = match
        }

        onProgress(0f)
    }
}
