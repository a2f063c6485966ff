/*
 * Draws an IconicsDrawable straight onto the native canvas. It is tinted with the given color,
 * shrunk by the factor held in scaleRef, and centered inside the area left after padding on every
 * side.
 */
package app.clipboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import kotlin.jvm.internal.Ref

private class IconDrawer(
    private val paddingDp: Dp,
    private val scaleRef: Ref.FloatRef,
    private val drawable: IconicsDrawable,
    private val tintColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val nativeCanvas = drawScope.drawContext.canvas.nativeCanvas
        val paddingPx = with(drawScope) { paddingDp.toPx() }
        val cw = drawScope.size.width - 2 * paddingPx
        val ch = drawScope.size.height - 2 * paddingPx
        // Read on each draw, so a new value in the ref shows on the next draw.
        val scale = scaleRef.element
        val vw = cw * scale
        val vh = ch * scale
        // Center the scaled icon inside the padded area
        val left = paddingPx + (cw - vw) / 2f
        val top = paddingPx + (ch - vh) / 2f
        // Example: a 100px square, 10px padding and scale 0.5 give cw = 80, vw = 40 and left = top
        // = 10 + 20 = 30, so the bounds run from 30 to 70; toInt drops fractions.
        drawable.setBounds(left.toInt(), top.toInt(), (left + vw).toInt(), (top + vh).toInt())
        // The tint is set before draw so this frame already uses it.
        drawable.colorInt = tintColor.toArgb()
        drawable.draw(nativeCanvas)
    }
}
