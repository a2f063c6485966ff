/*
 * Lays out an optional label above a row that holds a weighted Slider and an optional trailing
 * composable. Slider moves go to onValueChange through a FloatFieldUpdater, which also records
 * each new value in a shared FloatRef. When the drag ends, onValueChangeConfirm receives that
 * recorded value.
 */
package app.settings.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref

@Composable
internal fun HorizontalLabeledValue(
    label: (@Composable () -> Unit)?,
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeConfirm: (Float) -> Unit,
    enabled: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    trailing: (@Composable () -> Unit)?
) {
    Column {
        label?.invoke()

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Latest slider position, reported again when the drag is finished
            val currentValue = Ref.FloatRef()
            // The ref is recreated and reset to the incoming value on every recomposition. A drag
            // to 0.7 calls onValueChange(0.7) and stores 0.7, so release confirms 0.7 even before
            // the caller passes it back.
            currentValue.element = value
            Slider(
                value = currentValue.element,
                onValueChange = FloatFieldUpdater(onValueChange, currentValue),
                modifier = Modifier.weight(1f),
                enabled = enabled,
                valueRange = valueRange,
                onValueChangeFinished = { onValueChangeConfirm(currentValue.element) }
            )
            if (trailing != null) {
                Box(
                    modifier = Modifier.padding(start = LocalDimensions.current.horizontalSpacing)
                ) {
                    trailing()
                }
            }
        }
    }
}
