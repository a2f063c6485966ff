/*
 * Waits 50 ms, presses primary on the remote input if one exists, then clears both flags.
 */
package app.ui7

import adb.RemoteInput2
import androidx.compose.runtime.MutableState
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

internal suspend fun hideOverlayJob(flagA: MutableState<Boolean>, flagB: MutableState<Boolean>) {
    delay(50L)
    App.state.remoteInput?.let { RemoteInput2.pressPrimary(it) }
    // The flags are cleared even when there is no remote input.
    flagA.value = false
    flagB.value = false
}
