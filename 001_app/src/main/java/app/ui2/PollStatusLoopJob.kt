/*
 * Polls pollStatus on Dispatchers.IO once at once and then every two seconds, copying its Boolean
 * and message into two Compose states. The loop ends only by cancellation, or when the status
 * falls from true to false while onComplete is set. In that case the callback runs and that last
 * result is never written to the states.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PollStatusLoopJob(
    private val statusState: MutableState<Boolean>,
    private val messageState: MutableState<String>,
    private val onComplete: (() -> Unit)?,
) {
    suspend fun run() {
        // The first result is stored without the transition check, so a false starting status
        // cannot trigger the callback by itself.
        var result = withContext(Dispatchers.IO) { pollStatus() }
        statusState.value = result.first
        messageState.value = result.second
        while (true) {
            delay(2000)
            result = withContext(Dispatchers.IO) { pollStatus() }
            // A change from true to false ends polling when a callback is set
            if (statusState.value && !result.first) {
                val callback = onComplete
                if (callback != null) {
                    callback.invoke()
                    return
                }
            }
            statusState.value = result.first
            messageState.value = result.second
        }
    }
}
