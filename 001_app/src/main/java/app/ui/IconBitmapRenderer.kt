/*
 * Turns the current shortcut form into a square icon bitmap and publishes it through bitmapState.
 * The class is itself a suspend function taking a CoroutineScope, so a caller can launch it
 * directly. invoke reads requestState once. It either forwards a custom bitmap or sizes a 192 dp
 * ARGB bitmap and hands its canvas to drawIcon. drawIcon fills the background, then draws from one
 * of three sources chosen by the icon string's prefix: a text glyph, an image file from the app's
 * custom_icons folder, or an Iconics icon.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.font.IconFont
import com.mikepenz.iconics.IconicsDrawable
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

/**
 * bitmapState is left untouched when no icon is selected, so whatever bitmap it held before stays
 * in place.
 */
class IconBitmapRenderer(
    private val requestState: MutableState<ShortcutFormData>,
    private val context: Context,
    private val density: Density,
    private val bitmapState: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = requestState.value

        // A custom bitmap is published as is, even when it is null, and no drawing happens.
        if (request.isCustom) {
            bitmapState.value = request.customBitmap
            return
        }

        if (request.selectedIconString == null) {
            return
        }

        val iconStr = request.selectedIconString!!
        val fg = request.iconColor
        val bg = request.backgroundColor

        // The pixel size follows screen density: at density 2.0, 192 dp becomes 384 px, truncated
        // to whole pixels for the bitmap.
        val sizePx = with(density) { 192.dp.toPx() }
        val bitmap = Bitmap.createBitmap(sizePx.toInt(), sizePx.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        drawIcon(canvas, iconStr, fg, bg, sizePx)
        bitmapState.value = bitmap
    }

    private fun drawIcon(
        canvas: Canvas,
        iconStr: String,
        fg: Color,
        bg: Color,
        size: Float
    ) {
        // The draw scope wraps the same Android canvas, so drawRect here and the direct canvas
        // calls below paint one bitmap, background first.
        CanvasDrawScope().draw(density, LayoutDirection.Ltr, ComposeCanvas(canvas), Size(size, size)) {
            drawRect(color = bg, size = this.size)

            if (iconStr.startsWith("text://")) {
                // text://font:scale:styles:text
                val parts = iconStr.substringAfter("text://").split(":", limit = 4)
                val fontName = if (parts.isNotEmpty()) parts[0] else "df"
                val scale = if (parts.size > 1) parts[1].toFloatOrNull() ?: 1f else 1f
                val styles = if (parts.size > 3) parts[2] else ""
                var text = ""
                if (parts.size > 3) {
                    text = parts[3]
                } else if (parts.size > 2) {
                    text = parts[2]
                }
                val label = text.uppercase(Locale.ROOT)

                // A name that fromName maps to IconFont.DEFAULT, other than df, is loaded from
                // custom_fonts, falling back to bold default when the file is absent.
                val typeface = if (IconFont.fromName(fontName) == IconFont.DEFAULT && fontName != "df") {
                    val file = File(context.filesDir, "custom_fonts/" + fontName)
                    if (file.exists()) Typeface.createFromFile(file) else Typeface.DEFAULT_BOLD
                } else {
                    IconFont.fromName(fontName).typeface(context)
                }

                val paint = Paint().apply {
                    color = fg.toArgb()
                    // Text size is 45% of the side times scale: 0.45 × 384 × 1.5 ≈ 259 px.
                    textSize = 0.45f * size * scale
                    textAlign = Paint.Align.CENTER
                    this.typeface = typeface
                    isAntiAlias = true
                    isFakeBoldText = styles.contains("B")
                    if (styles.contains("I")) {
                        textSkewX = -0.25f
                    }
                    isStrikeThruText = styles.contains("S")
                    isUnderlineText = styles.contains("U")
                }

                val center = size / 2f
                // Ascent is negative and descent positive, so subtracting half their sum shifts
                // the baseline down until the glyphs sit centered vertically.
                canvas.drawText(label, center, center - (paint.ascent() + paint.descent()) / 2f, paint)
            } else {
                var iconPath = iconStr
                val scale: Float
                if (iconPath.startsWith("scaled://")) {
                    val parts = iconPath.substringAfter("scaled://").split(":", limit = 2)
                    scale = parts.getOrNull(0)?.toFloatOrNull() ?: 1f
                    iconPath = parts.getOrNull(1) ?: ""
                } else if (iconPath.startsWith("cachefile://")) {
                    val parts = iconPath.substringAfter("cachefile://").split(":", limit = 2)
                    if (parts.size > 1 && parts[0].toFloatOrNull() != null) {
                        scale = parts[0].toFloatOrNull()!!
                        iconPath = "cachefile://" + parts[1]
                    } else {
                        scale = 1f
                    }
                } else {
                    scale = 1f
                }

                if (iconPath.startsWith("cachefile://")) {
                    // A missing file, or one BitmapFactory cannot decode, leaves only the
                    // background.
                    val file = File(context.filesDir, "custom_icons/" + iconPath.removePrefix("cachefile://"))
                    if (file.exists()) {
                        val bmp = BitmapFactory.decodeFile(file.absolutePath)

                        bmp?.let {
                            // The image is stretched to a square of side × scale, ignoring its
                            // aspect ratio, and centered.
                            val target = (size * scale).toInt()
                            val scaled = Bitmap.createScaledBitmap(it, target, target, true)
                            canvas.drawBitmap(scaled, (size - scaled.width) / 2, (size - scaled.height) / 2, null)
                        }
                    }
                } else {
                    val drawable = IconicsDrawable(context, iconPath)
                    drawable.invalidationEnabled = false
                    drawable.invalidateSelf()
                    drawable.colorList = ColorStateList.valueOf(fg.toArgb())
                    drawable.invalidationEnabled = true
                    drawable.invalidateSelf()
                    drawable.invalidateSelf()

                    // Bounds form a centered square: at 384 px and scale 0.5 the icon is 192 px,
                    // offset 96, so bounds run 96 to 288.
                    val iconSize = (size * scale).toInt().toFloat()
                    val offset = (size - iconSize) / 2
                    val start = offset.toInt()
                    val end = (offset + iconSize).toInt()
                    drawable.setBounds(start, start, end, end)
                    drawable.draw(canvas)
                }
            }
        }
    }
}
