/*
 * Bundles several callbacks into one two-argument function chosen by kind. Kinds 0 and 1 are
 * composable bodies taking the Composer and change flags, drawing an action button and a mode
 * label. Any other kind handles a drag gesture by stepping the scale of a RemoteSettings. All of
 * them share valueState, which must hold a String for kind 1 and a RemoteSettings for the drag
 * kinds, or the casts throw.
 */
package app.ui7

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.abs

class SettingsItemRenderer(private val kind: Int, private val valueState: MutableState<Any?>) : Function2<Any?, Any?, Unit> {

    /**
     * The click handler is remembered so recompositions keep one StateAction instance rather than
     * building a new one each time.
     */
    private val actionButton: @Composable () -> Unit = {
        TextButton(
            onClick = remember { StateAction(14, valueState) },
            content = ComposableItems.buttonContent,
        )
    }

    private val modeLabel: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Known mode names map to string resources; any other value is shown as it stands.
            Text(
                text = when (valueState.value as String) {
                    "Keycode" -> stringResource(2131821310)
                    "HID" -> stringResource(2131821309)
                    "ADB" -> stringResource(2131821304)
                    else -> valueState.value as String
                },
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            // Composable content, called with the composer and its change flags
            0 -> (actionButton as (Composer, Int) -> Unit)(first as Composer, second as Int)
            1 -> (modeLabel as (Composer, Int) -> Unit)(first as Composer, second as Int)
            2 -> {
                val change = first as PointerInputChange
                val dragAmount = second as Offset
                change.consume()
                // The larger axis wins and ties go to y, so a drag of (3, -10) gives -10.
                val dominant = if (abs(dragAmount.x) > abs(dragAmount.y)) dragAmount.x else dragAmount.y
                // Only the sign matters: -10 raises scale by 0.03, while any positive or zero
                // dominant value lowers it.
                val scrollDelta = if (-dominant > 0f) 0.03f else -0.03f
                val currentScroll = (valueState.value as RemoteSettings).scale + scrollDelta
                // Scale stays within 0.5 to 1.0; from 0.99 a raise gives 1.02, clamped to 1.0.
                val clampedScroll = currentScroll.coerceIn(0.5f, 1.0f)
                // Skipping the write when the clamped value equals the current one means a drag at
                // either bound leaves valueState untouched.
                if (clampedScroll != (valueState.value as RemoteSettings).scale) {
                    valueState.value = (valueState.value as RemoteSettings).copy(
                        scale = clampedScroll,
                    )
                }
            }
            else -> {
                // Kinds above 2 run the same drag handling as kind 2.
                val change = first as PointerInputChange
                val dragAmount = second as Offset
                change.consume()
                val dominant = if (abs(dragAmount.x) > abs(dragAmount.y)) dragAmount.x else dragAmount.y
                val scrollDelta = if (-dominant > 0f) 0.03f else -0.03f
                val currentScroll = (valueState.value as RemoteSettings).scale + scrollDelta
                val clampedScroll = currentScroll.coerceIn(0.5f, 1.0f)
                if (clampedScroll != (valueState.value as RemoteSettings).scale) {
                    valueState.value = (valueState.value as RemoteSettings).copy(
                        scale = clampedScroll,
                    )
                }
            }
        }
    }
}
