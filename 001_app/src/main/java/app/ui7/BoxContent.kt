/*
 * Draws a centered rounded bar whose size scales with spacing and whose whole area is clickable
 * through a remembered ClickAction. mode picks the orientation, 0 for horizontal and any other
 * value for vertical, and also the code, 9 or 8, handed to ClickAction.
 */
package app.ui7

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.controls.ClickAction

class BoxContent(
    private val spacing: Float,
    private val backgroundColor: Color,
    private val onClick: () -> Unit,
    private val enabledState: MutableState<Boolean>,
    private val mode: Int
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // mode 0 applies width first, any other mode applies height first with the sizes swapped
            val sizeModifier = if (mode == 0) {
                // With spacing 2 this is 48 dp wide and 8 dp tall, and the other branch gives 8 dp
                // wide and 48 dp tall.
                Modifier
                    .width((24 * spacing).dp)
                    .height((4 * spacing).dp)
            } else {
                Modifier
                    .height((24 * spacing).dp)
                    .width((4 * spacing).dp)
            }
            // The corner radius is half the short side, so both ends are fully round, and clip
            // comes before background so the fill follows that shape.
            val contentModifier = sizeModifier
                .clip(RoundedCornerShape((2 * spacing).dp))
                .background(backgroundColor, RectangleShape)
            val clickAction = remember(onClick, enabledState) {
                ClickAction(onClick, enabledState, if (mode == 0) 9 else 8)
            }
            Box(modifier = contentModifier.clickable(onClick = clickAction))
        }
    }
}
