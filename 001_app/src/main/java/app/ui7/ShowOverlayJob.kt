/*
 * Waits 200 ms, then sets modeState to true and, only if a remote input exists, sends one touch.
 */
package app.ui7

import adb.RemoteInput2
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

internal suspend fun showOverlayJob(modeState: MutableState<Boolean>) {
    delay(200L)
    modeState.value = true
    // modeState is set even when no touch can be sent.
    if (App.state.remoteInput == null) return
    RemoteInput2.sendTouch(0f, 0f, 0, 0, 1)
}
