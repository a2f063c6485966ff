/*
 * Writes a value into target, converted according to kind: 0 checks a hex string, 1 stores B0.b_2
 * of B(0L), 2 stores TouchscreenSettings, and any other kind stores true.
 */
package app.ui7

class StateUpdater2(val kind: Int, val target: i0.b0_2<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Accept at most six hex digits, stored upper-case
                val str = (value as String)
                // Any string longer than six characters leaves target unchanged.
                if (str.length > 6) return
                // For example, "1a2b" passes and is stored as "1A2B", "12g" returns at 'g', and an
                // empty string passes and is stored.
                for (i in 0 until str.length) {
                    val ch = str[i]
                    // Only ASCII digits are accepted.
                    if (ch in '0'..'9') continue
                    val u = Character.toUpperCase(ch)
                    if ('A' <= u && u < 'G') continue
                    return
                }
                target.value = str.uppercase()
            }
            1 -> target.value = B0.b_2((value as S0.y_2).B(0L))
            2 -> target.value = (value as TouchscreenSettings)
            else -> target.value = true
        }
    }
}
