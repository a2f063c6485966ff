/*
 * Runs ArchiveLoader on the IO dispatcher with both Compose states and the context, suspending the
 * caller until it finishes; the job is itself a suspend function value.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveLoadJob(
    val firstState: MutableState<Any?>,
    val context: Context,
    val secondState: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, ArchiveLoader(firstState, context, secondState, null))
    }
}
