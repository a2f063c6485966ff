package di.binding

import context.TypeToken2
import org.kodein.type.r_2

class Composition(
    val first: Composition,
    val second: Composition,
) {
    /**
     * Input comes from the first step and output from the second.
     */
    val inputType: r_2<*>
        get() = first.inputType
    val outputType: r_2<*>
        get() = second.outputType

    fun apply(contextType: TypeToken2, ctx: Any): Any? {
        // A null from first skips second and returns null.
        return first.apply(contextType, ctx)
            ?.let { second.apply(contextType, it) }
    }

    override fun toString(): String {
        return "($first -> $second)"
    }
}
