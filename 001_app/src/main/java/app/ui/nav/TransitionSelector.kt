/*
 * Chooses the transition lambda for one side of a navigation change: kind 0 yields a P_2 for the
 * entry from scope.a() and any other kind an O_2 for the entry from scope.c(). Both kinds pick
 * popTransition when navigator.c or popFlag is true and transition otherwise, so the same pair of
 * flags drives the direction here and in the z-index step of TabTransitionProvider. Each branch
 * walks the destination hierarchy of the entry's destination, but the walk only skips items, so
 * the result always comes from one of the two lambdas.
 */
package app.ui.nav

import D3.f
import D3.h_2
import D3.i_2
import i0.b0_2
import s.O_2
import s.P_2
import s.p_2

class TransitionSelector(
    @JvmField val navigator: i_2,
    @JvmField val popTransition: m9.c_2<Any?, Any?>,
    @JvmField val transition: m9.c_2<Any?, Any?>,
    @JvmField val popFlag: b0_2,
    @JvmField val kind: Int
) : m9.c_2<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        val scope = arg as p_2
        when (kind) {
            0 -> {
                // The destination is cast to h_2, so an entry whose destination is another type
                // fails with ClassCastException.
                val target = (scope.a() as C3.j).e as h_2
                val result: P_2
                // For example, navigator.c false and popFlag false call transition; either flag
                // true calls popTransition.
                if (!(navigator.c.value as Boolean) && !(popFlag.value as Boolean)) {
                    // walk the destination hierarchy; no destination supplies its own transition
                    val iterator = C3.i_2.b(target).iterator()
                    while (iterator.hasNext()) {
                        val destination = iterator.next() as C3.u_2
                        if (destination is h_2) {
                            continue
                        }
                        if (destination is f) {
                            continue
                        }
                    }
                    // The lambda gets the whole scope, so it can read both entries itself.
                    result = transition.invoke(scope) as P_2
                } else {
                    val iterator = C3.i_2.b(target).iterator()
                    while (iterator.hasNext()) {
                        val destination = iterator.next() as C3.u_2
                        if (destination is h_2) {
                            continue
                        }
                        if (destination is f) {
                            continue
                        }
                    }
                    result = popTransition.invoke(scope) as P_2
                }
                return result
            }
            else -> {
                // This side reads scope.c(), the entry that kind 0 does not look at, and returns
                // the O_2 type that TabTransitionProvider takes from its enter lambda.
                val target = (scope.c() as C3.j).e as h_2
                val result: O_2
                if (!(navigator.c.value as Boolean) && !(popFlag.value as Boolean)) {
                    val iterator = C3.i_2.b(target).iterator()
                    while (iterator.hasNext()) {
                        val destination = iterator.next() as C3.u_2
                        if (destination is h_2) {
                            continue
                        }
                        if (destination is f) {
                            continue
                        }
                    }
                    result = transition.invoke(scope) as O_2
                } else {
                    val iterator = C3.i_2.b(target).iterator()
                    while (iterator.hasNext()) {
                        val destination = iterator.next() as C3.u_2
                        if (destination is h_2) {
                            continue
                        }
                        if (destination is f) {
                            continue
                        }
                    }
                    // Same flag rule as kind 0, so both sides of one change always come from the
                    // same lambda pair member.
                    result = popTransition.invoke(scope) as O_2
                }
                return result
            }
        }
    }
}
