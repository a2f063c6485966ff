/*
 * Bundles five values in one data-class object, where only the first may be null and toString
 * prints the name Quint.
 */
package app.service

internal data class Quintuple<A, B, C, D, E>(
        val first: A?,
        val second: B,
        val third: C,
        val fourth: D,
        val fifth: E
) {
    override fun toString(): String =
            "Quint(first=$first, second=$second, third=$third, fourth=$fourth, fifth=$fifth)"
}
