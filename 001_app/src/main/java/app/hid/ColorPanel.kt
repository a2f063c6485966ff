package app.hid

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The colour a picker state holds. */
fun AppUtils.colorValue(state: State<Color>): Color = state.value

/** Hue, saturation and value of a colour (hue 0..360). */
internal fun Color.toHsv(): FloatArray = FloatArray(3).also { android.graphics.Color.colorToHSV(toArgb(), it) }

/** Parses 6 (RGB) or 8 (ARGB) hex digits, with or without '#'; null if it is neither. */
internal fun parseHexColor(text: String): Color? {
    val hex = text.removePrefix("#")
    if (hex.length != 6 && hex.length != 8) return null
    val value = hex.toLongOrNull(16) ?: return null
    return Color(if (hex.length == 6) value or 0xFF000000 else value)
}

/**
 * The HSV colour picker: a saturation/value pad with a hue bar, an optional alpha bar, the old and new
 * colours, a hex field and reset, cancel and confirm; confirm hands the colour to onColorChange.
 */
@Composable
fun AppUtils.ColorPanel(
    color: Color,
    resetColor: Color,
    onColorChange: (Color) -> Unit,
    onDismiss: () -> Unit,
    hasAlpha: Boolean = true,
) {
    val start = remember(color) { color.toHsv() }
    var hue by remember(color) { mutableFloatStateOf(start[0]) }
    var saturation by remember(color) { mutableFloatStateOf(start[1]) }
    var value by remember(color) { mutableFloatStateOf(start[2]) }
    var alpha by remember(color) { mutableFloatStateOf(if (hasAlpha) color.alpha else 1f) }
    val current = Color.hsv(hue, saturation, value, alpha)
    var hexText by remember(color) { mutableStateOf("") }
    val shownHex = hexText.ifEmpty { if (hasAlpha) toHexArgb(current) else toHexRgb(current) }

    fun setColor(c: Color) {
        val hsv = c.toHsv()
        hue = hsv[0]; saturation = hsv[1]; value = hsv[2]
        if (hasAlpha) alpha = c.alpha
    }

    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val pickAt = { offset: Offset, width: Float, height: Float ->
            saturation = (offset.x / width).coerceIn(0f, 1f)
            value = 1f - (offset.y / height).coerceIn(0f, 1f)
            hexText = ""
        }
        Canvas(Modifier.fillMaxWidth().height(160.dp).testTag("color_pad")
            .pointerInput(Unit) { detectTapGestures { pickAt(it, size.width.toFloat(), size.height.toFloat()) } }
            .pointerInput(Unit) { detectDragGestures { change, _ -> pickAt(change.position, size.width.toFloat(), size.height.toFloat()) } }) {
            drawRect(Brush.horizontalGradient(listOf(Color.White, Color.hsv(hue, 1f, 1f))))
            drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
            drawCircle(Color.White, 8.dp.toPx(), Offset(saturation * size.width, (1f - value) * size.height), style = androidx.compose.ui.graphics.drawscope.Stroke(2.dp.toPx()))
        }
        Text("Hue")
        Slider(value = hue, onValueChange = { hue = it; hexText = "" }, valueRange = 0f..360f, modifier = Modifier.testTag("color_hue"))
        if (hasAlpha) {
            Text("Alpha")
            Slider(value = alpha, onValueChange = { alpha = it; hexText = "" }, modifier = Modifier.testTag("color_alpha"))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(Modifier.size(40.dp).background(color))
            Box(Modifier.size(40.dp).background(current))
            OutlinedTextField(value = shownHex, singleLine = true, label = { Text("Hex") }, modifier = Modifier.testTag("color_hex"),
                onValueChange = { text -> hexText = text; parseHexColor(text)?.let { setColor(it) } })
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { setColor(resetColor); hexText = "" }) { Text("Reset") }
            TextButton(onClick = onDismiss) { Text("Cancel") }
            TextButton(onClick = { onColorChange(current) }) { Text("OK") }
        }
    }
}
