/*
 * Forwards the list's size to D.C_2.f with state only when the list is non-empty; an empty list
 * leaves state untouched.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

private class ItemCountCheckLambda(
    private val items: List<Any?>,
    private val state: D.C_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (this.items.isNotEmpty()) {
            D.C_2.f(state, this.items.size)
        }
    }
}
