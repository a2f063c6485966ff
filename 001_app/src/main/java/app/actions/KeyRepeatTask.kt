/*
 * Draws a tool item inside a column, either as an icon with its title beside it or, in the compact
 * form, as a centered icon alone.
 */
package app.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme

@Composable
fun ColumnScope.KeyRepeatTask(title: ToolItem, mode: Int) {
    // Mode 0 selects the wide form; any other value, not only 1, falls to the icon-only branch.
    if (mode == 0) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                title.actionIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp).padding(8.dp),
            )
            Spacer(Modifier.width(4.dp))
            // The title wraps to at most two lines and is cut with an ellipsis beyond that.
            Text(
                text = title.title,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    } else {
        // align is available here because the function extends ColumnScope; it centers the icon
        // horizontally in the column.
        Icon(
            title.actionIcon,
            contentDescription = null,
            modifier = Modifier.size(48.dp).padding(8.dp).align(Alignment.CenterHorizontally),
        )
    }
}
