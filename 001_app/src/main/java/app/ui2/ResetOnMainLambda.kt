/*
 * Resets ProgressNotifier on the calling dispatcher, then runs host.onProgressReset on the main
 * dispatcher and suspends until it returns, so the UI reset always follows the notifier reset.
 */
package app.ui2

import app.ui2.FileScanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetOnMainLambda(private val host: FileScanViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProgressNotifier.reset()
        withContext(Dispatchers.Main) {
            host.onProgressReset()
        }
    }
}
