/*
 * Accepts a u_2 only when its e.a key is absent from the navigator's m map, and every kind runs
 * the same test.
 */
package app.navigation

import C3.u_2

import F3.h_2

class DestinationFilter(val navigator: h_2, val kind: Int) : Function1<u_2, Boolean> {
    override fun invoke(o: u_2): Boolean {
        return when (kind) {
            0 -> !navigator.m.containsKey(o.e.a)

            else -> {
                !navigator.m.containsKey(o.e.a)
            }
        }
    }
}
