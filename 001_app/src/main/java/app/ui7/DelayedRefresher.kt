/*
 * Waits half a second and then asks the view model to start a session, but only when enabled is
 * true and the current settings have audio turned on.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedRefresher(enabled: Boolean, sink: MirrorViewModel, stateHolder: MutableState<TouchscreenSettings>) {
    val enabled: Boolean
    val sink: MirrorViewModel
    val stateHolder: MutableState<TouchscreenSettings>

    init {
        this.enabled = enabled
        this.sink = sink
        this.stateHolder = stateHolder
    }

    suspend operator fun invoke() {
        val enabled = enabled
        val stateHolder = stateHolder
        if (enabled && stateHolder.value.audioEnabled) {
            delay(500L)
            val sink = sink
            // stateHolder.value is read again after the delay, so any settings change made during
            // the wait is the one passed in.
            sink.startSession(stateHolder.value)
        }
    }
}
