package di.binding

/**
 * Usable directly wherever a plain () -> Any supplier is expected.
 */
class ValueProvider(val value: Any, val kind: Int) : () -> Any {
    // Every kind yields the captured value
    override fun invoke(): Any = when (kind) {
        0 -> value
        else -> value
    }
}
