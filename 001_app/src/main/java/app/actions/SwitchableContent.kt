/*
 * Renders one string as one of many Compose layouts, chosen by an integer variant, and the
 * instance itself is the composable lambda that callers invoke with (). Most variants draw the
 * text directly with their own style, truncation or colour. Some hand the value to composables
 * defined elsewhere in the app. Variants 3 and 11 each draw a container and then build and invoke
 * a second instance with variant 4 or 12 inside it. The default is variant 3, and any index
 * without its own branch falls back to plain Text.
 */
package app.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.channels.AdComposables
import app.network.SettingsContent
import app.style.SecondaryTextLineHeight
import app.ui2.Placeholder
import app.ui5.SubtitleText
import app.ui5.UppercaseLabel
import dev.talbera.atvtools.DeviceForegroundService
import dev.talbera.atvtools.R

/** Single content Composable driven by variant [variantIndex]. */
class SwitchableContent(
    val value: String,
    val variantIndex: Int = 3
) : @Composable () -> Unit {
    /**
     * Drops the middle Int, so a three-argument call behaves exactly like the two-argument primary
     * constructor with the same value and variant.
     */
    constructor(value: String, ignored: Int, variantIndex: Int) : this(value, variantIndex)

    @Composable
    override fun invoke() {
        when (variantIndex) {
            0 -> Column(modifier = Modifier.fillMaxWidth()) {
                // Segments between "**" markers are rendered with a heavier weight
                val body = buildAnnotatedString {
                    var bold = false
                    // Each split boundary flips the bold flag. For example "a**b**c" splits into
                    // a, b and c: at i=1 the flag turns on, so b is bold, and at i=2 it turns off,
                    // so c is plain. With an unmatched marker, as in "a**b", everything after it
                    // stays bold.
                    for ((i, seg) in value.split("**").withIndex()) {
                        if (i > 0) bold = !bold
                        // Empty segments, such as the one between the markers in "****", skip the
                        // styled span and append nothing visible.
                        if (bold && seg.isNotEmpty()) withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) { append(seg) }
                        else append(seg)
                    }
                }
                // The vertical scroll lets long text scroll within the full-width column instead
                // of being clipped.
                Text(body, color = MaterialTheme.colorScheme.error, modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
            }
            1 -> Column(modifier = Modifier.padding(12.dp)) {
                Text(value, style = TextStyle(color = MaterialTheme.colorScheme.primary, fontSize = 13.sp))
            }
            2 -> Text(value, color = Color.Unspecified)
            3 -> Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.primary, contentColor = MaterialTheme.colorScheme.onPrimary, tonalElevation = 8.dp, shadowElevation = 6.dp) {
                // The nested instance supplies the bold single-line label with inner padding, and
                // the Surface draws the rounded primary-coloured chip around it.
                SwitchableContent(value, 4)()
            }
            4 -> Text(value, style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold), modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), maxLines = 1)
            5 -> Placeholder(value)
            6 -> Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(a.a_2.g(), contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(8.dp))
                // The value is passed as a format argument to the string resource rather than
                // shown on its own.
                Text(stringResource(R.string.save, value), fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            7 -> Text(value, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // These indices draw the same unstyled Text as the else branch.
            8, 9, 15, 20, 24, 25, 26, 27, 28 -> Text(value)
            // The value serves only as the icon's accessibility description and is never drawn.
            10 -> Icon(Icons.Filled.Close, contentDescription = value)
            11 -> {
                val floatingVisible = DeviceForegroundService.floatingVisibleFlow
                val screenW = LocalConfiguration.current.screenWidthDp.toFloat()
                // For a 400dp-wide screen this gives a 360dp container, 20dp of padding on each
                // side, and a card capped at 328dp wide.
                val containerSizeDp = 0.9f * screenW
                Box(modifier = Modifier.fillMaxWidth().padding(horizontal = (screenW * 0.05f).dp), contentAlignment = Alignment.CenterStart) {
                    // The card wraps its content, so it grows with the text up to the cap and sits
                    // left-aligned in the Box.
                    Surface(
                        modifier = Modifier.wrapContentWidth().widthIn(max = (containerSizeDp - 32).dp),
                        shape = RoundedCornerShape(28.dp),
                        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f),
                        tonalElevation = 6.dp
                    ) { SwitchableContent(value, 12)() }
                }
            }
            12 -> {
                val floatingVisible = DeviceForegroundService.floatingVisibleFlow
                Text(value, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp))
            }
            13 -> AdComposables.AdLoadingMessage(value)
            14 -> Text(value, overflow = TextOverflow.Ellipsis, maxLines = 1)
            16 -> UppercaseLabel(value)
            17 -> SubtitleText(value)
            18 -> Text(value, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // Drawn at 75% of the onSurface colour with the shared secondary line height, so it
            // reads as secondary text.
            19 -> Text(value, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f), lineHeight = SecondaryTextLineHeight)
            21 -> SettingsContent.Caption(value)
            22 -> SettingsContent.Body(value)
            // Only the exact string "Default" is replaced with the localized label, and every
            // other value is shown unchanged.
            23 -> Text(
                if (value == "Default") stringResource(R.string.folder_name_default_label) else value,
            )
            else -> Text(value)
        }
    }
}
