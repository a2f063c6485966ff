/*
 * Runs App.VirtualModeJob under NonCancellable, so cancelling the calling coroutine cannot
 * interrupt it.
 */
package app.ui7

import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun resetRemoteTask() {
    withContext(NonCancellable) {
        App.VirtualModeJob()
    }
}
