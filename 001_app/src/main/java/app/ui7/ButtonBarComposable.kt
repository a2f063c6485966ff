/*
 * Draws a row of three icon buttons at the bottom center of a constrained box and places it
 * against the gamepad canvas, scaled to fit that box. The invoke method first works out a uniform
 * fit scale and a vertical offset in pixels. It then builds one modifier chain that records
 * layout, applies an offset object, adds a border only in one mode and installs a drag handler.
 * The layout recorder, the offset object and the drag handler all receive leftState, and the last
 * two also receive rightState, so they share that state with each other. The first two buttons
 * call leftContent and rightContent directly, while the third goes through a remembered
 * ToggleClick.
 */
package app.ui7

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.common.ToggleClick

/**
 * Composable content for the button bar, a row of three icon buttons
 * drawn over the gamepad canvas.
 */
class ButtonBarComposable(
    val density: Density,
    val dimensions: ControlLayout,
    val barEnabled: Boolean,
    val variant: String,
    val onItemSelected: (Any?) -> Unit,
    val onItemLongPress: (Any?) -> Unit,
    val leftState: MutableState<Any?>,
    val rightState: MutableState<Any?>,
    val leftContent: () -> Unit,
    val rightContent: () -> Unit,
    val onCancel: (Any?) -> Unit,
    val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Constraints are in pixels, so the canvas size is converted to pixels below before the
        // two are divided.
        val width = scope.constraints.maxWidth.toFloat()
        val height = scope.constraints.maxHeight.toFloat()

        val canvasWidthPx = with(density) { GamepadScreen.canvasWidth.toPx() }
        val canvasHeightPx = with(density) { GamepadScreen.canvasHeight.toPx() }
        val scaleX = width / canvasWidthPx
        val scaleY = height / canvasHeightPx
        // The smaller ratio makes the whole canvas fit; for a 1000x1000 px box and a 500x250 px
        // canvas, scaleX is 2 and scaleY is 4, so scale is 2.
        val scale = minOf(scaleX, scaleY)
        // Continuing that example, the rendered height is 500 px, so offsetY is -(1000 - 500) / 2
        // = -250 px, and a negative offset moves the bar upward.
        val renderedHeight = scale * canvasHeightPx
        // Space left above and below the scaled canvas, moved up by another 16dp
        val offsetY = -((height - renderedHeight) / 2f)
        val halfOffsetY = offsetY - with(density) { 16.dp.toPx() }

        // The align modifier exists only on a box scope, which is why the scope is borrowed here;
        // zIndex 10 draws the bar above siblings that have a lower zIndex.
        val barModifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
            .zIndex(10f)
            .wrapContentSize()
            .onGloballyPositioned(remember { LayoutRecorder(0, leftState) })
            .offset(
                remember(dimensions, halfOffsetY, width, height) {
                    // The offset object is rebuilt only when one of the four keys changes; the two
                    // states are passed in but are not keys.
                    BarOffset(dimensions, halfOffsetY, width, height, leftState, rightState)
                }
            )
            .then(
                if (barEnabled && variant == "button_bar") {
                    Modifier.border(2.dp, Color.Black.copy(alpha = 0.8f), RoundedCornerShape(8.dp))
                } else {
                    Modifier
                }
            )
            .pointerInput(
                dimensions,
                barEnabled,
                remember(barEnabled, onItemSelected, dimensions, width, halfOffsetY, height, onItemLongPress) {
                    // The gesture block restarts when dimensions or barEnabled change, because
                    // those are the pointerInput keys.
                    BarDragHandler(
                        barEnabled,
                        onItemSelected,
                        dimensions,
                        width,
                        halfOffsetY,
                        height,
                        onItemLongPress,
                        rightState,
                        leftState,
                    )
                }
            )

        Box(modifier = barModifier) {
            Row(
                horizontalArrangement = Arrangement.spacedBy((dimensions.scale * 16).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Sizes follow dimensions.scale; at 1.5, each button is 72dp and the gap between
                // buttons is 24dp.
                val buttonSize = (dimensions.scale * 48).dp

                IconButton(
                    onClick = leftContent,
                    modifier = Modifier.size(buttonSize),
                ) {
                    ButtonBarIcon(0, buttonSize)
                }
                IconButton(
                    onClick = rightContent,
                    modifier = Modifier.size(buttonSize),
                ) {
                    ButtonBarIcon(1, buttonSize)
                }

                // Remembered so that one ToggleClick survives recomposition until barEnabled,
                // onCancel or onDismiss changes.
                val toggleClick = remember(barEnabled, onCancel, onDismiss) {
                    ToggleClick(barEnabled, onCancel, onDismiss, 5)
                }
                IconButton(
                    onClick = toggleClick,
                    modifier = Modifier.size(buttonSize),
                ) {
                    ButtonBarIcon(2, buttonSize)
                }
            }
        }
    }
}
