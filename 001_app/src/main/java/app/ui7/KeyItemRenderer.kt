/*
 * Draws one row of a lazy checkbox list in which each item carries a bit flag and the whole
 * selection is a single bitmask. A row is checked when its flag shares a bit with selectedFlags.
 * Tapping the row hands onSelect a new mask with that flag cleared or set, and the caller must
 * store it.
 */
package app.ui7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class KeyItemRenderer(
    private val items: List<Pair<String, Int>>,
    private val selectedFlags: Int,
    private val onSelect: (Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        val text = item.first
        val flag = item.second
        val isSelected = (selectedFlags and flag) != 0
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // With mask 5 and flag 4, the row is checked and a tap sends 1; from mask 1,
                    // the same tap sends 5.
                    onSelect(if (isSelected) selectedFlags and flag.inv() else selectedFlags or flag)
                }
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null onCheckedChange, taps are handled only by the row's clickable.
            Checkbox(checked = isSelected, onCheckedChange = null)
            Spacer(Modifier.width(12.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
