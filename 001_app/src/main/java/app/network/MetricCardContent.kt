/*
 * Lays out card content as a column that fills its parent and is padded on all sides, with
 * children centred horizontally and separated by a fixed gap.
 */
package app.network

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MetricCardContent(
    padding: Float,
    spacing: Float,
    content: @Composable ColumnScope.() -> Unit,
) {
    // padding and spacing arrive as plain floats and are converted to dp here, so callers pass
    // unitless numbers.
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(padding.dp),
        verticalArrangement = Arrangement.spacedBy(spacing.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}
