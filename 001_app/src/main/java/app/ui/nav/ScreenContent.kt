/*
 * Supplies two composable bodies chosen by kind, each taking a composer and a change mask and
 * holding its inputs in five untyped slots that each kind casts to its own types. Kind 0 keeps an
 * effect built from the entry, the holder and fourth, and rebuilds it only when composer.h reports
 * a change in either input or no value is stored yet. It then hands the entry and the content
 * built from fifth to Z5.e_2.b. The other kind emits one layout node from first, sets its
 * properties after creating it, and lets third and fourth add what goes inside.
 */
package app.ui.nav

import D3.p_2
import D3.q_2
import S0.Q_2
import i0.K_2
import i0.b0_2
import i0.o0_2

class ScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : m9.e_2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as i0.s_2
                // With changedArg 6, 6 and 3 is 2, so when composer.D() also holds, composer.U()
                // runs and nothing is built.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.U()
                } else {
                    val entry = first as C3.j
                    val entryChanged = composer.h(entry)
                    val holder = second as q_2
                    // Both inputs go to composer.h even when the first already reports a change,
                    // because Boolean or does not short-circuit.
                    val changed = entryChanged or composer.h(holder)
                    var effect = composer.O()
                    // The stored value is compared by identity with i0.n_2.a to detect an empty
                    // slot; a new effect is stored through composer.l0 so later calls reuse it.
                    if (changed || effect === i0.n_2.a) {
                        effect = A8.h_2(fourth as t0.o_2, entry, holder, 4)
                        composer.l0(effect)
                    }
                    K_2.b(entry, effect as m9.c_2<Any?, Any?>, composer)
                    val content: r0.c_2 = r0.h_2.d(-497631156, B.y_2(1, fifth as p_2, entry), composer)
                    Z5.e_2.b(entry, third as s0.d_2, content, composer, 384)
                }
                return Y8.z_2.a
            }
            else -> {
                val composer = composerArg as i0.s_2
                val changed = (changedArg as Number).toInt()
                // With changedArg 3 the call gets 1 and true; with 2 it gets 0 and false, and a
                // false result leads to composer.U().
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var cached = composer.O()
                    if (cached === i0.n_2.a) {
                        // Created only when the slot is empty and reused after that; unlike kind
                        // 0, it is not rebuilt when second changes.
                        cached = A8.k_2(22, second as b0_2)
                        composer.l0(cached)
                    }
                    val callback = cached as m9.c_2<Any?, Any?>
                    val modifier: v0.r_2 = androidx.compose.ui.layout.a_2.d(first as v0.r_2, callback)
                    val measurePolicy: Q_2 = B.r_2.d(v0.c_2.b, true)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val locals: o0_2 = composer.l()
                    val materialized: v0.r_2 = v0.a_2.c(composer, modifier)
                    val factory: U0.i_2 = U0.j.b
                    // emit the layout node, then apply its properties
                    composer.e0()
                    // composer.S decides between creating the node from factory and calling
                    // composer.o0().
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, measurePolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash: U0.h_2 = U0.j.g
                    // The hash is written only when composer.S is set or the stored value differs,
                    // so an unchanged hash causes no write.
                    if (composer.S || composer.O() != hashCode) {
                        i0.j.w(hashCode, composer, hashCode, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    (third as r0.c_2).invoke(composer, 0)
                    (fourth as R.d_2).b(fifth as m9.a_2<Any?>, composer, 6)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Y8.z_2.a
            }
        }
    }
}
