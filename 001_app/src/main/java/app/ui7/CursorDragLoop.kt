/*
 * Turns a press-and-drag into a move of a cursor element. The loop follows one pointer until it
 * lifts. A drag starts only after 10 px of travel, and from then on each movement is mirrored into
 * offsetState as a temporary offset. On release that offset is folded into the cursor's position,
 * clamped to the allowed area, passed to onCursorMove, and cleared.
 */
package app.ui7

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.IntSize
import kotlin.math.abs

class CursorDragLoop(
    private val onAction: (String) -> Unit,
    private val cursor: ElementLayout,
    private val width: Float,
    private val padding: Float,
    private val maxY: Float,
    private val onCursorMove: (ElementLayout) -> Unit,
    private val offsetState: MutableState<Offset>,
    private val boundsState: MutableState<IntSize>
) {
    suspend fun AwaitPointerEventScope.invoke() {
        awaitFirstDown(requireUnconsumed = false)
        // This sums every delta since the press, including those before dragging starts, so slow
        // small moves still reach the threshold.
        var totalDx = Offset.Zero
        var isDragging = false
        while (true) {
            val down = awaitPointerEvent(PointerEventPass.Main)
            val pointer = down.changes.firstOrNull()
            if (pointer == null || !pointer.pressed) {
                break
            }
            val delta = pointer.position - pointer.previousPosition
            totalDx += delta
            // Dragging starts once the pointer has moved more than 10 px on either axis
            if (!isDragging && (abs(totalDx.x) > 10.0f || abs(totalDx.y) > 10.0f)) {
                onAction("button_bar")
                isDragging = true
            }
            if (isDragging) {
                pointer.consume()
                // Only the delta of the event that crosses the threshold, and later deltas, are
                // applied, so the earlier travel never moves the element.
                offsetState.value = offsetState.value + delta
            }
        }
        if (isDragging) {
            val size = boundsState.value
            val widthFloat = size.width.toFloat()
            val heightFloat = size.height.toFloat()
            val left = cursor.offsetX + offsetState.value.x
            val halfWidth = width
            // The x range is centred on zero and narrows by the bounds width. With width 1000 and
            // a bounds width of 200 it runs from -400 to 400, so a left of 450 ends at 400.
            val minX = (-halfWidth) / 2.0f + (widthFloat / 2.0f)
            val maxX = halfWidth / 2.0f - (widthFloat / 2.0f)
            val x = left.coerceIn(minX, maxX)
            val top = cursor.offsetY + padding + offsetState.value.y
            // Padding is added before clamping and removed after. With maxY 800, height 100,
            // padding 20, offsetY -50 and a drag of +100, top is 70, which clamps to 0, so y
            // becomes -20.
            val y = top.coerceIn(-(maxY - heightFloat), 0.0f) - padding
            onCursorMove(cursor.copy(offsetX = x, offsetY = y))
            // This is reset because the dragged distance now lives in the cursor passed to
            // onCursorMove.
            offsetState.value = Offset.Zero
        }
    }
}
