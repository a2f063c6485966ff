/*
 * Renders one gamepad-filter label as a composable lambda taking two floats. The label is marked
 * selected when the filter's buttons contain key, and it gets a position callback built from
 * labels and key.
 */
package app.ui7

import java.util.Locale
import positions.PositionCallback

class FilterLabelContent(
        val text: String,
        val filter: GamepadState,
        val key: Int,
        val labels: Map<*, *>
) : (Float, Float, i0.s_2, Int) -> Unit {
    override fun invoke(p0: Float, p1: Float, p2: i0.s_2, p3: Int) {
        // When p3 carries no change bits for p0 (mask 6) or for p1 (mask 0x30), they are computed
        // here. For example, p3 = 0 with only p0 changed gives 4 or 16 = 20.
        var markedD = if ((p3 and 6) == 0) (if (p2.c(p0)) 4 else 2) or p3 else p3
        if ((p3 and 0x30) == 0) {
            markedD = markedD or if (p2.c(p1)) 32 else 16
        }
        if (p2.R(markedD and 1, (markedD and 0x93) != 146)) {
            // Locale.ROOT makes the uppercasing the same under every device locale.
            val label = v9.l_2.o1(text).uppercase(Locale.ROOT)
            val isSelected = filter.buttons.contains(key)
            val modifier = v0.o_2.b
            val changed = p2.h(labels) or p2.d(key)
            var onPositioned = p2.O()
            if (changed || onPositioned === i0.n_2.a) {
                onPositioned = PositionCallback(labels, key, 4)
                p2.l0(onPositioned)
            }
            val positionedModifier = androidx.compose.ui.layout.a_2.d(modifier, onPositioned as (Any?) -> Unit)
            // Moves the two float change bits into the positions of the label's float parameters
            val shifted = markedD shl 18
            drawButtonLabel(
                    label,
                    isSelected,
                    positionedModifier,
                    false,
                    64,
                    0L,
                    p0,
                    p1,
                    p2,
                    (0x380000 and shifted) or 0x6000 or (shifted and 0x1c00000),
                    40
            )
        } else p2.U()
    }
}
