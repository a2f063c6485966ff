/*
 * Holds a status text and a completed flag for one of two composable bodies. Kind 0 forwards both
 * to PlayerComposables.StatusCell, with flags from i0.b_2.w(49). Kind 1 builds a single box node
 * and, depending on completed, places either an icon described as "Completed" or the text inside
 * it.
 */
package app.player

import androidx.compose.foundation.layout.FillElement
import app.dispatch2.A1_2
import app.dispatch2.H5_2
import app.dispatch2.d6_2
import app.dispatch2.e6
import app.dispatch2.p0_2
import app.dispatch2.q0_2

/**
 * The three-argument constructor sets kind 0 and the two-argument one sets kind 1, so invoke's
 * else branch is always kind 1.
 */
class StatusLambda : Function2<Any?, Any?, Any?> {
    // Selects which composable body this instance renders.
    @JvmField
    val kind: Int

    @JvmField
    val text: String

    @JvmField
    val completed: Boolean

    constructor(text: String, completed: Boolean, flags: Int) {
        kind = 0
        this.text = text
        this.completed = completed
    }

    constructor(completed: Boolean, text: String) {
        kind = 1
        this.completed = completed
        this.text = text
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as i0.s_2
                val flags = i0.b_2.w(49)
                PlayerComposables.StatusCell(text, completed, composer, flags)
                return Unit
            }
            else -> {
                val composer = p1 as i0.s_2
                val changed = p2 as Int
                // With mask 3 the content is built unless the two low bits are exactly 2; for
                // example changed = 6 gives 2, so only U is called.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val center = v0.c_2.z
                    val modifier = v0.o_2.b
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val boxPolicy = B.r_2.d(center, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    // The box takes the c_2.c FillElement as its modifier and B.r_2.d of v0.c_2.z
                    // as its policy. modifier itself is used only for the 24f icon.
                    val materialized = v0.a_2.c(composer, fill)
                    val constructor = U0.j.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    i0.b_2.t(composer, boxPolicy, U0.j.f)
                    i0.b_2.t(composer, locals, U0.j.e)
                    val setHash = U0.j.g
                    if (composer.S || composer.O() != keyHash) {
                        i0.j.w(keyHash, composer, keyHash, setHash)
                    }
                    i0.b_2.t(composer, materialized, U0.j.d)
                    // completed selects one of two groups with distinct a0 keys, each ending in
                    // p(false). The outer p(true) after them pairs with the e0 above, so exactly
                    // one child is issued inside the box.
                    if (completed) {
                        composer.a0(132762120)
                        val icon = N9.b_2.r()
                        // The icon tint is field b of the p0_2 value, while the text below uses
                        // field p.
                        val tint = (composer.j(q0_2.a) as p0_2).b
                        A1_2.b(
                            icon, "Completed", androidx.compose.foundation.layout.c_2.p(modifier, 24f), tint,
                            composer, 432, 0,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(133128912)
                        val style = (composer.j(e6.a) as d6_2).h
                        val weight = j1.t_2.D
                        val textColor = (composer.j(q0_2.a) as p0_2).p
                        // Unlike the plain label calls in these files, this call passes j1.t_2.D
                        // as the fifth argument, with 1572864 and 131002 as its trailing ints.
                        H5_2.d(
                            text, null, textColor, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                            composer, 1572864, 0, 131002,
                        )
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
