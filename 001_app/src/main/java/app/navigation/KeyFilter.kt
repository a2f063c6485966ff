/*
 * Accepts a string only when graph.c() does not contain it, calling c() again on each invocation,
 * whatever the kind.
 */
package app.navigation

import C3.s_2

class KeyFilter(val graph: s_2, val kind: Int) : Function1<String, Boolean> {
    override fun invoke(o: String): Boolean {
        return when (kind) {
            0 -> !graph.c().contains(o)

            else -> {
                !graph.c().contains(o)
            }
        }
    }
}
