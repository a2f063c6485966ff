package app.ui7

// Mode 0 hands out an id for a key (reusing the smallest free one, -1 if none); any other mode returns the key's id to the pool
internal class IdPool(private val pool: MutableMap<Int, Int>, private val allocationCache: MutableList<Int>, private val mode: Int) :
    (Any?) -> Any {

    override fun invoke(p1: Any?): Any =
        when (mode) {
            0 -> synchronized(pool) {
                val index = p1 as Int
                // The same key again returns its existing id; nothing more is taken.
                pool.getOrPut(index) { allocationCache.removeFirstOrNull() ?: -1 }
            }

            else -> synchronized(pool) {
                // The -1 placeholder is dropped, not pooled; sorting keeps the smallest free id
                // first.
                pool.remove(p1 as Int)
                    ?.takeIf { it != -1 }
                    ?.let {
                        allocationCache.add(it)
                        allocationCache.sort()
                    }
                Unit
            }
        }
}
