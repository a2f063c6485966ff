/*
 * Draws the body of a delete confirmation dialog for a set of selected items. It shows a header
 * with an icon, a title and the item count, then a warning, a height-capped scrollable list of the
 * items, and Cancel and OK buttons. The caller's ScrollState drives both the list and a thin
 * custom scrollbar thumb, whose offset is computed from the track's measured height.
 */
package app.ui.files

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import dev.talbera.atvtools.R

import kotlin.math.roundToInt

import app.icons.dialogIcon

/**
 * selected may hold any element type, since each entry is shown only through toString. onDismiss
 * and onConfirm are passed straight to the buttons, so the caller decides what closing and
 * confirming do.
 */
@Composable
fun SelectedSetContent(
    selected: Set<*>,
    scrollState: ScrollState,
    onDismiss: () -> Unit,
    checked: Boolean,
    onConfirm: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(28.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 6.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(bottom = 12.dp),
            ) {
                Icon(
                    imageVector = dialogIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.width(16.dp))
                Column {
                    Text(
                        stringResource(R.string.delete_title),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // selected.size is passed twice: the first value picks the quantity form of
                    // the plural and the second fills its number placeholder.
                    Text(
                        pluralStringResource(R.plurals.delete_items_count, selected.size, selected.size),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            Text(
                stringResource(R.string.delete_warning),
                modifier = Modifier.padding(bottom = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // heightIn caps the list area at 300dp. weight with fill = false lets the box take
            // only as much of the column's leftover space as its content needs, so a short list
            // stays short and a long one shrinks to fit above the buttons.
            Box(modifier = Modifier.fillMaxWidth().heightIn(max = 300.dp).weight(1f, fill = false)) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                ) {
                    // The items scroll inside this column through the caller's scrollState, which
                    // is also what the scrollbar below reads.
                    Column(modifier = Modifier.verticalScroll(scrollState).padding(12.dp)) {
                        selected.forEach { Text(it.toString(), style = MaterialTheme.typography.bodySmall) }
                    }
                }
                // Scrollbar, only drawn when the list can scroll
                if (scrollState.maxValue > 0) {
                    // Holds the track height in pixels. It starts at 0 and is set by onSizeChanged
                    // after layout. Because that modifier comes after the 4dp top and bottom
                    // padding, the value excludes that padding.
                    val trackHeight = remember { mutableFloatStateOf(0f) }
                    Box(
                        modifier =
                            Modifier
                                .align(Alignment.TopEnd)
                                .width(6.dp)
                                .fillMaxHeight()
                                .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                .onSizeChanged { trackHeight.floatValue = it.height.toFloat() },
                    ) {
                        Box(
                            modifier =
                                Modifier
                                    .width(6.dp)
                                    .height(50.dp)
                                    .align(Alignment.TopCenter)
                                    .offset {
                                        // Because these values are read inside the offset lambda,
                                        // they are recomputed at placement as scrolling changes
                                        // them. travel is the track height minus the 50dp thumb,
                                        // floored at 0, and y scales it by the scroll fraction.
                                        // For example, a 250px track with a 50px thumb at value
                                        // 100 of maxValue 400 gives 200 * 100 / 400 = 50px. The
                                        // maxValue check avoids dividing by zero.
                                        val maxValue = scrollState.maxValue
                                        val travel = (trackHeight.floatValue - 50.dp.toPx()).coerceAtLeast(0f)
                                        val y = if (maxValue > 0) travel * scrollState.value / maxValue else 0f
                                        IntOffset(0, y.roundToInt())
                                    }.background(
                                        MaterialTheme.colorScheme.primary.copy(alpha = 0.6f),
                                        RoundedCornerShape(3.dp),
                                    ),
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Both buttons are disabled while checked is true, so neither can be pressed again
                // until the caller clears it. During that time the OK button shows a 16dp spinner
                // in place of its label.
                TextButton(onClick = onDismiss, enabled = !checked) {
                    Text(stringResource(android.R.string.cancel))
                }
                Spacer(Modifier.width(8.dp))
                Button(
                    onClick = onConfirm,
                    enabled = !checked,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) {
                    if (checked) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}
