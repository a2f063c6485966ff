/*
 * Draws a string in uppercase, centered on the canvas, with a Paint built fresh on every draw.
 * Text size comes from the height left after padding twice by textScale. Bold, italic,
 * strike-through and underline are switched on by the letters B, I, S and U in styleFlags.
 */
package app.clipboard

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

private class StyledTextDrawer(
    private val textScale: Dp,
    private val text: String,
    private val textColor: Color,
    private val sizeFactor: Float,
    private val typeface: Typeface,
    private val styleFlags: String
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val nativeCanvas = drawScope.drawContext.canvas.nativeCanvas
        val textPx = with(drawScope) { textScale.toPx() }
        val tp = Paint().apply {
            color = textColor.toArgb()
            // Example: height 100px and textPx 10 give (100 - 20) * 0.45 = 36px at sizeFactor 1.
            textSize = (drawScope.size.height - textPx * 2) * 0.45f * sizeFactor
            textAlign = Paint.Align.CENTER
            this.typeface = this@StyledTextDrawer.typeface
            isAntiAlias = true
            isFakeBoldText = styleFlags.contains("B")
            // Italic is faked by skewing the glyphs; each flag test is a case-sensitive substring
            // check.
            if (styleFlags.contains("I")) textSkewX = -0.25f
            isStrikeThruText = styleFlags.contains("S")
            isUnderlineText = styleFlags.contains("U")
        }
        val display = text.uppercase()
        val x = drawScope.size.width / 2f
        // Centers the glyphs vertically; ascent is negative, so ascent -30 and descent 8 put the
        // baseline at 50 + 11 = 61 on a 100px height.
        val y = drawScope.size.height / 2f - (tp.ascent() + tp.descent()) / 2f
        nativeCanvas.drawText(display, x, y, tp)
    }
}
