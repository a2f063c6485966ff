/*
 * While the enabled state stays true, sends a forward seek through the ADB input every 100 ms;
 * clearing the state or cancelling the scope ends the loop.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RepeatSeekForward(private val enabled: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (enabled.value) {
            App.adbManager.input?.seek(0, 1)
            delay(100L)
        }
    }
}
