/*
 * Renders one row of an icon grid as a lazy-list item, taking the icon names for that row from
 * groups at the given index. Each cell shows the icon through IconImage and a one-line label made
 * by stripping a typeface mapping prefix. A click on a cell passes the full icon name, not the
 * label, to onItemClick. Rows shorter than minItems are padded with empty weighted spacers, so
 * every cell keeps the same width as in a full row.
 */
package app.clipboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mikepenz.iconics.typeface.ITypeface
import java.util.ArrayList

private class IconNameList(
    private val groups: ArrayList<List<String>>,
    private val onItemClick: (String) -> Unit,
    private val minItems: Int,
    private val mappings: List<ITypeface>,
    private val itemState: FloatState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(columnScope: LazyItemScope, index: Int) {
        // Index must be inside groups, or the lookup throws.
        val icons = groups[index]

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            for (iconName in icons) {

                // Strip the font's mapping prefix (or "gmd_") to get a readable label
                val typeLabel = remember(iconName) {
                    // The first typeface whose prefix is followed by "_" or "-" wins; for example,
                    // prefix "faw" turns "faw_home" into "home", dropping the prefix and one
                    // separator character.
                    val matchedMapping = mappings.firstOrNull { prefix ->
                        iconName.startsWith(prefix.mappingPrefix + "_") ||
                        iconName.startsWith(prefix.mappingPrefix + "-")
                    }
                    if (matchedMapping != null) {
                        iconName.substring(matchedMapping.mappingPrefix.length + 1)
                    } else {
                        // Used when no mapping matches; every "gmd_" anywhere in the name is
                        // removed, and a name without it stays unchanged.
                        iconName.replace("gmd_", "")
                    }
                }

                // Each cell weighs 1, so cells share the row width equally; clickable sits before
                // padding, so the padded edge also takes clicks.
                Column(
                    modifier = Modifier
                        .weight(1.0f)
                        .clickable { onItemClick(iconName) }
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    IconImage(iconName, Modifier.size(32.dp), MaterialTheme.colorScheme.onSurface)
                    Text(
                        text = typeLabel,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Pad a short row so the items keep the same width as in full rows
            val missingCount = minItems - icons.size
            // Example: minItems 5 and 3 icons add 2 spacers, so each cell gets a fifth of the row;
            // a zero or negative count adds none.
            repeat(missingCount) {

                Spacer(
                    modifier = Modifier.weight(1.0f),
                )
            }
        }
    }
}
