/*
 * Three untyped states are shared by the three kinds, and each kind casts them to different types,
 * so a caller must fill them to match its kind or the casts throw. Calling the object runs the
 * branch chosen by kind.
 */
package app.ui6

import androidx.compose.runtime.MutableState
import app.layout.PackedOffset
import app.ui2.PendingItem
import app.ui2.ProgressNotifier
import app.ui7.ControlLayout

/**
 * Small state handler whose behaviour depends on [kind]:
 * 0 resets the states, 1 removes the selected key from a map unless it is "Default",
 * any other value moves a layout by the pending offset and clears the offset.
 */
class StateAction(
    val arg1: MutableState<Any?>,
    val arg2: MutableState<Any?>,
    val arg3: MutableState<Any?>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                arg1.value = false
                ProgressNotifier.reset()
                arg2.value = PendingItem()
                arg3.value = null
            }
            1 -> {
                // A null key throws NullPointerException here, so kind 1 must only run while a key
                // is set.
                val key = (arg1.value as String?)!!
                if (!key.equals("Default")) {
                    @Suppress("UNCHECKED_CAST")
                    val current = arg2.value as Map<String, Any?>
                    // A new map is assigned to arg2 so the state sees a change; the map it held
                    // before is not modified.
                    val map = current.toMutableMap()
                    map.remove(key)
                    val filtered = map.toMap()
                    arg2.value = filtered
                    // If the removed key was the active one, the active choice falls back to
                    // "Default".
                    if (arg3.value as String? == key) {
                        arg3.value = "Default"
                    }
                }
                arg1.value = null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onLayout = arg1.value as (ControlLayout) -> Unit
                val layout = arg2.value as ControlLayout
                val packed = (arg3.value as PackedOffset).packed
                // The high 32 bits hold dx as float bits and the low 32 bits hold dy; for example,
                // 0x3F800000_40000000 gives dx 1.0 and dy 2.0.
                val dx = java.lang.Float.intBitsToFloat((packed shr 32).toInt())
                val dy = java.lang.Float.intBitsToFloat(packed.toInt())
                onLayout(
                    layout.copy(
                        x = dx + layout.x,
                        y = dy + layout.y
                    )
                )
                // Zeroing the offset keeps a later call from adding the same shift again.
                arg3.value = PackedOffset(0L)
            }
        }
    }
}
