/*
 * Holds a shortcut form's values as one immutable object: name, command, host and port as raw
 * text, icon and colors.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color

data class ShortcutFormData(
    val name: String,
    val command: String,
    val host: String,
    val port: String,
    val selectedIconString: String?,
    val customBitmap: Bitmap?,
    val isCustom: Boolean,
    val iconColor: Color,
    val backgroundColor: Color
)
