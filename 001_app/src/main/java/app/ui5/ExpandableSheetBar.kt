/*
 * Draws an expandable sheet as a full-size box pushed down by the state's anchor position, with
 * rounded top corners until it reaches the lower bound. Inside, the content, a back handler and a
 * tappable handle strip are composed or faded according to three flags read from
 * ExpandableSheetState: hidden, softExpanded and isFullyExpanded. Tapping the handle calls
 * expandSoft, and back calls collapseSoft, and both of these animate the shared draggable state.
 * Because every flag is derived snapshot state, moving the animatable recomposes this tree without
 * further wiring.
 */
package app.ui5

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * A spring for Dp values with stiffness 400 and the default damping.
 */
val sheetAnimationSpec = spring<Dp>(stiffness = 400f)

/**
 * Renders the sheet with its content and, while it is not fully expanded, the tappable handle area.
 */
@Composable
fun renderSheetControls(
    sheetState: ExpandableSheetState,
    modifier: Modifier,
    backgroundColor: Color,
    onHandleClick: (() -> Unit)?,
    content: @Composable BoxScope.() -> Unit,
) {
    // Rounded top corners only while the sheet is not fully expanded
    val cornerRadius = if (!sheetState.isFullyExpanded()) 16.dp else 0.dp
    // The offset turns the anchor position from dp to whole pixels, so an anchor of 300 puts the
    // top edge 300.dp.roundToPx() pixels down.
    Box(
        modifier = modifier
            .fillMaxSize()
            .offset { IntOffset(0, sheetState.getAnchorPosition().dp.roundToPx()) }
            .pointerInput(sheetState) {
                // A tap anywhere on the sheet calls onHandleClick when one is given; the gesture
                // detector restarts only when sheetState changes.
                detectTapGestures(onTap = { onHandleClick?.invoke() })
            }
            .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            .background(backgroundColor),
    ) {
        // Back is intercepted only while the content is composed and the anchor is above the peek
        // range, so at rest near the upper bound the press passes to other handlers.
        if (!sheetState.hidden.value && !sheetState.softExpanded.value) {
            BackHandler(onBack = sheetState::collapseSoft)
        }
        // Content is composed only while the anchor is above the upper bound, and it is dropped
        // entirely once the sheet reaches or passes that bound.
        if (!sheetState.hidden.value) {
            // Within the peek range the content stays composed but is drawn at alpha 0, so only
            // the handle shows.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = if (sheetState.softExpanded.value) 0f else 1f },
                content = content,
            )
        }
        // The strip exists while the sheet is above the lower bound, and it also needs either no
        // onHandleClick or an anchor above the peek range; its height equals peekHeight.
        if (!sheetState.isFullyExpanded() && (onHandleClick == null || !sheetState.softExpanded.value)) {
            Box(
                modifier = Modifier
                    .graphicsLayer { alpha = if (sheetState.softExpanded.value) 1f else 0f }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = sheetState::expandSoft,
                    )
                    .fillMaxWidth()
                    .height(sheetState.peekHeight),
            ) {
                // The grip is a 32 by 4 dp pill centred in the strip.
                Box(
                    Modifier
                        .align(Alignment.Center)
                        .size(width = 32.dp, height = 4.dp)
                        .background(MaterialTheme.colorScheme.onSurfaceVariant, RoundedCornerShape(2.dp)),
                )
            }
        }
    }
}
