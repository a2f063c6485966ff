/*
 * Turns three 0..1 colour channels into an uppercase #RRGGBB string and writes it only when the
 * colour differs.
 */
package dev.talbera.atvtools.screens.main.helper

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState

suspend fun colorHexUpdater(
    red: FloatState,
    green: FloatState,
    blue: FloatState,
    hex: MutableState<String>,
) {
    // For example, 0.5 * 255 = 127.5 truncates to 127, which formats as 7F.
    val r: Int = (red.floatValue * 255).toInt()
    val g: Int = (green.floatValue * 255).toInt()
    val b: Int = (blue.floatValue * 255).toInt()
    val newHex = String.format("#%02X%02X%02X", r, g, b)
    // The case-insensitive check skips writing an equal lowercase value.
    if (!newHex.equals(hex.value,ignoreCase = true))
        hex.value = newHex
}
