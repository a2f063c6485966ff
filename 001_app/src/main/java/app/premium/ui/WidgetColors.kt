package app.premium.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Colours of the remote widgets as the ARGB ints RemoteViews take. */
object WidgetColors {
    /** A colour (ARGB int, as ThemeColors holds them) as sRGB ARGB. */
    @JvmStatic
    fun toArgb(argb: Int): Int = Color(argb).toArgb()

    @JvmStatic
    @JvmName("toArgbColor")
    fun toArgb(color: Color): Int = color.toArgb()
}
