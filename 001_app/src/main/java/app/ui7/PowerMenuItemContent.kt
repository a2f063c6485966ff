/*
 * Draws one circular icon button in a lazy list. Its colors depend on whether its key is the
 * selected one and whether focus is set, and its click handler shares the menu's selection, focus,
 * hover and press states. The key also picks the icon, and the power entry always gets a red tint.
 */
package app.ui7

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PowerMenuItemContent(
    private val items: List<Pair<String, Int>>,
    private val selectedKey: MutableState<String>,
    private val focused: MutableState<Boolean>,
    private val focusIndex: MutableIntState,
    private val hovered: MutableState<Boolean>,
    private val pressed: MutableState<Boolean>,
    private val pressIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        val (key, labelRes) = items[i]
        val isSelected = key == selectedKey.value
        // An item counts as focused only when it is the selected one and the shared focused flag
        // is true; other items stay unfocused whatever the flag holds.
        val isFocused = isSelected && focused.value
        val rowColor = if (isFocused) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        }
        // Modifier order matters: clip comes before background so the fill is round, and clickable
        // comes before padding so the whole 48 dp circle takes taps; 48 minus 2 × 10 leaves 28 dp
        // for the centered 24 dp icon.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(rowColor)
                .clickable(
                    onClick = remember(key, labelRes) {
                        // The handler is remembered per key and label, so it is rebuilt only when
                        // the item changes, and it gets the same shared state objects that this
                        // item reads.
                        PowerMenuItemClick(key, labelRes, selectedKey, focused, focusIndex, hovered, pressed, pressIndex)
                    }
                )
                .padding(10.dp),
            contentAlignment = Alignment.Center,
        ) {
            val imageVector = resolveIcon(key)
            // The power entry is always tinted red, regardless of focus.
            val tint = if (key == "Filled.PowerSettingsNew") {
                Color.Red
            } else if (isFocused) {
                MaterialTheme.colorScheme.onPrimaryContainer
            } else {
                MaterialTheme.colorScheme.onSurface
            }
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint,
            )
        }
    }
}
