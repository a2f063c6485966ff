/*
 * Lays out caller-supplied content in a centred, padded, full-width column with a single confirm
 * button aligned to the end, optionally framed in a medium-shaped surface. The content slot runs
 * inside the column's scope, so it can use column modifiers such as weight.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Mode 0 wraps the mode 1 layout in a surface.
@Composable
internal fun ContentLambda(
    mode: Int,
    holder: @Composable ColumnScope.() -> Unit,
    onRetry: () -> Unit
) {
    // Any mode other than 0 takes the plain column branch, so the recursion goes at most one level
    // deep.
    if (mode == 0) {
        Surface(shape = MaterialTheme.shapes.medium) { ContentLambda(1, holder, onRetry) }
    } else {
        Column(
            Modifier.fillMaxWidth(1f).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            holder()
            // The small fixed gap keeps the button row from touching the last content item.
            Spacer(Modifier.size(4.dp))
            Row(
                Modifier.padding(horizontal = 8.dp).fillMaxWidth(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.Top
            ) {
                // The label is the platform OK string, and pressing it only calls onRetry; nothing
                // here hides or changes the content afterwards.
                Button(onClick = { onRetry() }) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}
