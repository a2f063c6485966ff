/*
 * Waits 200 ms, then launches TapSequence on the remote input's scope on the IO dispatcher, but
 * only if the counter still reads 1.
 */
package app.ui7

import adb.TapSequence
import androidx.compose.runtime.IntState
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun checkAndLaunchJob(counter: IntState) {
    delay(200L)
    // The counter is read after the delay, so a change during those 200 ms decides whether
    // anything launches.
    if (counter.intValue == 1) {
        App.state.remoteInput?.let {
            it.scope.launch(Dispatchers.IO) { TapSequence(it) }
        }
    }
}
