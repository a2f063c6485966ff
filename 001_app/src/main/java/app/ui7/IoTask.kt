/*
 * Runs LoadValueTask with dataSource on Dispatchers.IO and suspends the caller until it finishes;
 * the result is discarded.
 */
package app.ui7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoTask(
    val dataSource: i0.g0_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, LoadValueTask(dataSource))
    }
}
