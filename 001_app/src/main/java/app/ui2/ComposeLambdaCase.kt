/*
 * Acts as a two-argument lambda whose behavior is picked by _anon_id. Ids 0 to 2 and 8 to 19 emit
 * content through the composer or skip it, and id 20 reads insets between composer.a0 and
 * composer.p. Ids 3 to 5 turn a pager, a position or a V.s0_2 into a saved value. Ids 6 and 7 are
 * fold steps over coroutine context elements: one builds text and one merges contexts. Ids from 21
 * on forward an Int to S0.P_2 methods.
 */
package app.ui2

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ComposeLambdaCase(private val _anon_id: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (_anon_id) {
            0 -> {
                val composer = first as i0.s_2
                val changed = second as Int
                // Skip test for the composer branches: changed = 2 gives changed and 3 = 2, so
                // composer.R gets false; changed = 3 gives it true.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    app.dispatch2.H5_2.d(
                        K6.b_2.b0(2131821527, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.U()
                }
                Unit
            }
            1 -> {
                val composer = first as i0.s_2
                val changed = second as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    app.dispatch2.A1_2.b(a.a_2.k(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.U()
                }
                Unit
            }
            2 -> {
                val composer = first as i0.s_2
                val changed = second as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val icon: I0.f = a.b_2.r()
                    val text = K6.b_2.b0(2131820682, composer)
                    val tint = (composer.j(e0.q0_2.a) as e0.p0_2).w
                    app.dispatch2.A1_2.b(
                        icon, text, androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20), tint, composer, 384, 0
                    )
                } else {
                    composer.U()
                }
                Unit
            }
            3 -> {
                // Saved as: current page, page offset fraction limited to [-0.5, 0.5], page count
                val pager = second as G.c_2
                M0.c_2.F(
                    pager.k(),
                    b1.n_2.j((pager.d.i as i0.f0_2).j(), -0.5f, 0.5f),
                    pager.m()
                )
            }
            4 -> {
                // Saves position.a.j() with a Boolean that is true only when position.f holds
                // J0_2.Vertical.
                val position = second as K.F0_2
                M0.c_2.F(position.a.j(), (position.f.getValue() as app.ui.scroll.J0_2) == app.ui.scroll.J0_2.Vertical)
            }
            5 -> (second as V.s0_2).d.get()
            6 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Builds a comma-separated list: an empty acc with element A gives "A", and acc
                // "A" with B gives "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            7 -> {
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // An element with the same key is dropped from acc first, so the new element
                // replaces it. If nothing else remains, the element alone is the result.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // Keep the continuation interceptor last in the combined context
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        d9.c_2(removed, element)
                    } else {
                        // Example: acc holds a Job and an interceptor and the element is a name.
                        // Then left is the Job alone, and the result is d9.c_2(d9.c_2(Job, name),
                        // interceptor).
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            d9.c_2(element, interceptor)
                        } else {
                            d9.c_2(d9.c_2(left, element), interceptor)
                        }
                    }
                }
            }
            // These ids emit nothing; they only let composer.U run when composer.R returns false.
            8, 9, 12, 13, 14, 15, 16 -> {
                val composer = first as i0.s_2
                val changed = second as Int
                if (!composer.R(changed and 1, (changed and 3) != 2)) {
                    composer.U()
                }
                Unit
            }
            10, 11 -> {
                val composer = first as i0.s_2
                val changed = second as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    e0.z_2.a.a(null, 0.0f, 0.0f, null, 0L, composer, 196608, 31)
                } else {
                    composer.U()
                }
                Unit
            }
            17, 18, 19 -> {
                val composer = first as i0.s_2
                val changed = second as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    e0.v_2.h(null, 0.0f, 0L, composer, 0, 7)
                } else {
                    composer.U()
                }
                Unit
            }
            20 -> {
                val composer = first as i0.s_2
                composer.a0(-511854661)
                val insets = B.d_2.e(composer)
                val result = B.m0_2(insets.k, 48)
                // The result is computed before composer.p(false), which pairs with the
                // composer.a0 call above.
                composer.p(false)
                result
            }
            // Ids 26, 27 and 28 call the same methods as 24, 22 and 21. The else branch also
            // catches any unlisted id and calls c, like 23.
            21 -> (first as S0.P_2).Z(second as Int)
            22 -> (first as S0.P_2).z(second as Int)
            23 -> (first as S0.P_2).c(second as Int)
            24 -> (first as S0.P_2).y(second as Int)
            25 -> (second as e0.a4_2).c()
            26 -> (first as S0.P_2).y(second as Int)
            27 -> (first as S0.P_2).z(second as Int)
            28 -> (first as S0.P_2).Z(second as Int)
            else -> (first as S0.P_2).c(second as Int)
        }
    }
}
