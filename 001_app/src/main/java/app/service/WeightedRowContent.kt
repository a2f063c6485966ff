/*
 * Fills the available space with a column, padded horizontally by cornerRadius. It stacks a 32 dp
 * handle strip above a RemoteScreen that takes the remaining height. Pointer input on the strip
 * goes to a remembered DragHandleInputHandler built from the drag state, hapticScope, flag,
 * alphaState, scope and editMode. Tapping the small pill inside the strip calls editMode directly.
 */
package app.service

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui7.RemoteScreen
import kotlinx.coroutines.CoroutineScope

@Composable
fun WeightedRowContent(
    cornerRadius: Dp,
    scope: CoroutineScope,
    dragState: t.c_2,
    hapticScope: Float,
    editMode: () -> Unit,
    flag: i0.h0_2,
    alphaState: i0.f0_2,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = cornerRadius)) {
        // The gesture handler is recreated only when one of its keyed inputs changes.
        val dragHandler = remember(scope, dragState, hapticScope, editMode) {
            // flag and alphaState are passed in but are not remember keys, so changing only them
            // keeps the existing handler.
            DragHandleInputHandler(hapticScope, alphaState, flag, scope, editMode, dragState)
        }
        // The full-width 32 dp strip is the area that receives drag input; the visible pill inside
        // it is only 40 by 4 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .pointerInput(Unit, dragHandler),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(4.dp)
                    .background(
                        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
                        RoundedCornerShape(100),
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { editMode() },
                    ),
            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            RemoteScreen(false, true)
        }
    }
}
