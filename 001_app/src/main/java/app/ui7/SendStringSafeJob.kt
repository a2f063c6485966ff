/*
 * Wraps sendStringJob in NonCancellable, so cancelling the caller does not interrupt the update.
 */
package app.ui7

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun sendStringSafeJob(string: String) {
    withContext(NonCancellable) {
        sendStringJob(string)
    }
}
