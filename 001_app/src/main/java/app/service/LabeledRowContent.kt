/*
 * Emits one row node whose children are a selection control, a title and a subtitle. The composer
 * state decides whether the body runs or is skipped. Before the children are emitted, the row gets
 * its measure policy, local map, key hash and modifier. The click handler is remembered across
 * recompositions. The highlighted flag picks between a derived text style and the plain theme
 * style, once for the title and once for the subtitle.
 */
package app.service

import androidx.compose.foundation.layout.LayoutWeightElement
import app.common.CallbackAction
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.o3_2

/** Row with a selector, a title and a subtitle. */
class LabeledRowContent(
    val selected: Boolean,
    val onClick: () -> Any?,
    val highlighted: Boolean,
    val title: String,
    val subtitle: String,
) : (B.D_2, i0.s_2, Int) -> Unit {
    override fun invoke(rowScope: B.D_2, composer: i0.s_2, flags: Int) {
        // The body runs only when composer.R agrees; otherwise the else branch calls U. The second
        // argument is false exactly when flags masked with 0x11 equals 16: flags 16 gives false,
        // while 17 and 0 give true.
        if (composer.R(flags and 1, (flags and 0x11) != 16)) {
            val alignment = v0.c_2.G
            val modifier = v0.o_2.b
            val fullWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
            val spacing = 8f
            // The spacing value of 8 reaches the row modifier through both nested calls, starting
            // from the full-width modifier.
            val rowModifier = androidx.compose.foundation.layout.a_2.s(
                androidx.compose.foundation.layout.a_2.q(fullWidth, 0.0f, spacing, 1),
                0.0f,
                0.0f,
                spacing,
                0.0f,
                11,
            )
            val measurePolicy = B.v0_2.a(B.l_2.a, alignment, composer, 48)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = v0.a_2.c(composer, rowModifier)
            val constructor = U0.j.b
            // e0 opens the node that p(true) closes at the end. When composer.S is set the node is
            // built from constructor; otherwise o0 is called instead.
            composer.e0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.o0()
            }
            i0.b_2.t(composer, measurePolicy, U0.j.f)
            i0.b_2.t(composer, localMap, U0.j.e)
            val setCompositeKeyHash = U0.j.g
            // The key hash is written only when composer.S is set or the stored value differs, so
            // an unchanged hash skips the write.
            if (composer.S || composer.O() != compositeKeyHash) {
                i0.j.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            i0.b_2.t(composer, materialized, U0.j.d)
            // Remembered click handler, recreated when the callback changes
            val changed = composer.f(onClick)
            var clickHandler = composer.O()
            // A new CallbackAction is stored with l0 when onClick changed or when the slot read
            // equals i0.n_2.a; otherwise the stored handler is reused.
            if (changed || clickHandler === i0.n_2.a) {
                clickHandler = CallbackAction(onClick, 16)
                composer.l0(clickHandler)
            }
            o3_2.a(selected, clickHandler as () -> Any?, null, false, null, composer, 0, 60)
            if (!(1.0f > 0.0)) {
                C.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill set lets the title take the width that the other children
            // leave free.
            val element = LayoutWeightElement(1.0f, true)
            val titleStyle: app.remote.codec.M_2
            if (highlighted) {
                // Each style branch opens its own group with a distinct key, and p(false) closes
                // it right after. This keeps the highlighted and plain paths apart in the
                // composer.
                composer.a0(1325552361)
                titleStyle = app.remote.codec.M_2.a((composer.j(e6.a) as d6_2).j, 0L, 0L, null, null, null, 0L, 0L, null, 16773119)
            } else {
                composer.a0(1325554881)
                titleStyle = (composer.j(e6.a) as d6_2).j
            }
            composer.p(false)
            H5_2.d(title, element, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 24960, 110588)
            // The subtitle modifier wraps the base modifier, not rowModifier. It uses a leading
            // spacing value, the theme value h with J.f.b(spacing), and then spacing again.
            val subtitleModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.a_2.s(modifier, spacing, 0.0f, 0.0f, 0.0f, 14),
                    (composer.j(e0.q0_2.a) as e0.p0_2).h,
                    J.f.b(spacing),
                ),
                spacing,
            )
            val subtitleStyle: app.remote.codec.M_2
            if (highlighted) {
                composer.a0(1325572201)
                subtitleStyle = app.remote.codec.M_2.a((composer.j(e6.a) as d6_2).h, 0L, 0L, null, null, null, 0L, 0L, null, 16773119)
            } else {
                composer.a0(1325574723)
                subtitleStyle = (composer.j(e6.a) as d6_2).h
            }
            composer.p(false)
            H5_2.d(subtitle, subtitleModifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, subtitleStyle, composer, 0, 24576, 114684)
            composer.p(true)
        } else {
            composer.U()
        }
    }
}
