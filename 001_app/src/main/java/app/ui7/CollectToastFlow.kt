/*
 * Collects the view model's errors flow into an ActionButton built from the context and 11,
 * suspending until cancelled.
 */
package app.ui7

import android.content.Context
import app.handlers.ActionButton
import kotlinx.coroutines.CoroutineScope

internal class CollectToastFlow(
    private val viewModel: MirrorViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.errors.collect(ActionButton(context, 11))
    }
}
