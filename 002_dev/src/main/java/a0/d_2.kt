package a0

import java.io.Serializable

class d_2(
    private val element: h_2,
    private val left: j_2
) : j_2, Serializable {

    override fun <R> b(initial: R, operation: (R, h_2) -> R): R =
        operation(left.b(initial, operation), element)


    override fun equals(other: Any?): Boolean {
        return this === other || other is d_2 && other.size == size && other.contains(this)
    }

    private inline val size get() = size(this)

    private fun size(context: d_2): Int {
        var cur = context
        var count = 2
        while (true) {
            val above = cur.left
            if (above is d_2) {
                count++;
                cur = above;
            }
            else {
                return count
            }
        }
    }

    // True when every element of the given chain is present in this context.
    private fun contains(context: d_2): Boolean {
        var cur = context
        while (true) {
            val current = cur.element
            if (h(current.key) != current) return false

            val next = cur.left
            if (next is d_2) {
                cur = next;
            } else {
                next as h_2
                return h(next.key) == next
            }
        }
    }

    override fun <E : h_2> h(key: i_2<E>): E? {
       var cur = this;
       while (true) {
           val element = cur.element.h(key);
           if (element != null) return element;
           val left = cur.left;
           if (left is d_2) {
               cur = left;
           } else {
               return left.h(key);
           }
       }
    }

    override fun f(key: i_2<*>): j_2 {
        element.h(key)?.let { return left }
        val newLeft = left.f(key)
        return when {
            newLeft === left -> this
            newLeft === k -> element
            else -> d_2(element, newLeft)
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + b("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
