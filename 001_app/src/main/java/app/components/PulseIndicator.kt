package app.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A ring that pulses out from the middle: [background] fills the circle, [color] draws the ring
 * ([strokeWidth] dp) and [centerColor] the dot in the middle; [filled] fills the ring's inside too.
 */
@Composable
fun PulseIndicator(modifier: Modifier, background: Color, color: Color, centerColor: Color, filled: Boolean, strokeWidth: Float) {
    val pulse by rememberInfiniteTransition(label = "pulse")
        .animateFloat(0.3f, 1f, infiniteRepeatable(tween(1200), RepeatMode.Restart), label = "pulse_radius")
    Canvas(modifier) {
        val radius = size.minDimension / 2
        drawCircle(background, radius)
        val ring = radius * pulse
        if (filled) drawCircle(color.copy(alpha = 1f - pulse), ring)
        drawCircle(color.copy(alpha = 1f - pulse), ring, style = Stroke(strokeWidth * density))
        drawCircle(centerColor, radius * 0.1f)
    }
}
