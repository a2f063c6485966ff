package app.font

import android.content.Context
import android.graphics.Typeface

/** The built-in fonts of text icons ("text://font:scale:style:text"); "df" is the default, other keys name files in custom_fonts. */
enum class IconFont(val key: String, private val family: String?) {
    DEFAULT("df", null),
    SANS("sans", "sans-serif"),
    SERIF("serif", "serif"),
    MONO("mono", "monospace"),
    CONDENSED("condensed", "sans-serif-condensed");

    fun typeface(context: Context): Typeface =
        if (family == null) Typeface.DEFAULT_BOLD else Typeface.create(family, Typeface.NORMAL)

    companion object {
        /** The font with this key; DEFAULT for any other key. */
        fun fromKey(key: String): IconFont = entries.firstOrNull { it.key == key } ?: DEFAULT

        fun fromName(name: String): IconFont = fromKey(name)
    }
}
