/*
 * Releases secondary, waits 50 ms, then presses secondary. The remote input is looked up again at
 * each step, and a step is skipped if it is absent.
 */
package app.ui7

import adb.RemoteInput2
import dev.talbera.atvtools.App
import kotlinx.coroutines.delay

internal suspend fun toggleServiceJob() {
    App.state.remoteInput?.let { RemoteInput2.releaseSecondary(it) }
    delay(50L)
    App.state.remoteInput?.let { RemoteInput2.pressSecondary(it) }
}
