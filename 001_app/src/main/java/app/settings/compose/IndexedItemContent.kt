/*
 * Renders the entry of items at index by passing the item, the Set held in selected and a
 * SelectionToggle for that item to itemContent. The toggle is rebuilt only when selected or the
 * item reports a change.
 */
package app.settings.compose

import i0.b0_2
import i0.s_2

class IndexedItemContent(
    @JvmField val items: List<*>,
    @JvmField val itemContent: r0.c_2,
    @JvmField val selected: b0_2
) : (D.d_2, Int, s_2, Int) -> Unit {
    override fun invoke(scope: D.d_2, index: Int, composer: s_2, changed: Int) {
        val flags = if ((changed and 6) == 0) {
            changed or if (composer.f(scope)) 4 else 2
        } else changed
        val finalFlags = if ((flags and 48) == 0) {
            flags or if (composer.d(index)) 32 else 16
        } else flags
        // The skip branch needs bits 2, 16 and 128 set and bits 4 and 32 clear. With changed 0 the
        // flags become 18, 20, 34 or 36, none with bit 128, so the item is always rendered.
        if ((finalFlags and 147) == 146 && composer.D()) {
            composer.U()
        } else {
            val item = items[index]
            composer.a0(1019162629)
            val selection = selected.value as Set<*>
            composer.a0(309971777)
            val invalid = composer.f(selected) or composer.h(item)
            var toggleValue = composer.O()
            if (invalid || toggleValue === i0.n_2.a) {
                toggleValue = SelectionToggle(0, item, selected)
                composer.l0(toggleValue)
            }
            val content = toggleValue as Function1<*, *>
            composer.p(false)
            itemContent.c(item, selection, content, composer, 0)
            composer.p(false)
        }
    }
}
