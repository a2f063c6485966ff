/*
 * Draws a row of window control chips in the top-end corner of the parent box: settings, optional
 * minimize, then either maximize or floating mode, then close. A null callback hides its chip, and
 * useMaximize picks which of the two middle actions may appear, so at most one of them is shown.
 * Every chip reports focus through the same hoverListener.
 */
package app.ui7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.coerceAtMost

@Composable
fun BoxWithConstraintsScope.WindowButtons(
    onSettings: () -> Unit,
    hoverListener: () -> Unit,
    onMinimize: (() -> Unit)?,
    useMaximize: Boolean,
    onMaximize: (() -> Unit)?,
    onPictureInPicture: (() -> Unit)?,
    onClose: () -> Unit
) {
    // Square container sized to the smaller side of the available space
    val baseContainerSize = maxWidth.coerceAtMost(maxHeight)
    // The square row is anchored at TopEnd of the BoxWithConstraints, and its chips start from the
    // row's left edge. For example, with 300dp by 120dp available, the row is 120dp by 120dp in
    // the top-right corner.
    Row(
        modifier = Modifier.Companion.size(baseContainerSize).align(Alignment.TopEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        StatusChip(
            icon = Icons.Filled.Settings,
            description = "Settings",
            onClick = onSettings,
            focusGainedListener = hoverListener
        )
        if (onMinimize != null) {
            StatusChip(
                icon = Icons.Filled.Remove,
                description = "Minimize",
                onClick = onMinimize,
                focusGainedListener = hoverListener
            )
        }

        // When useMaximize is true but onMaximize is null, neither maximize nor floating mode is
        // shown, and onPictureInPicture is ignored.
        if (useMaximize) {
            if (onMaximize != null) {
                StatusChip(
                    icon = Icons.Filled.Fullscreen,
                    description = "Maximize",
                    onClick = onMaximize,
                    focusGainedListener = hoverListener
                )
            }
        } else {
            if (onPictureInPicture != null) {
                StatusChip(
                    icon = Icons.Filled.PictureInPictureAlt,
                    description = "Floating Mode",
                    onClick = onPictureInPicture,
                    focusGainedListener = hoverListener
                )
            }
        }

        // Close is emitted last, so it always ends the row.
        StatusChip(
            icon = Icons.Filled.Close,
            description = "Close",
            onClick = onClose,
            focusGainedListener = hoverListener
        )
    }
}
