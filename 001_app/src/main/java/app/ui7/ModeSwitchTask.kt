/*
 * Suspending task that, after a one-second delay, may switch a shared capture-mode state to VIDEO.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ModeSwitchTask(
    private val owner: TouchscreenSettings,
    private val enabledState: MutableState<Boolean?>,
    private val modeState: MutableState<ComposeScreens.LocalCaptureMode>
) {
    suspend fun run() {
        // A null enabledState does not count as false, so the switch happens only when
        // startVideoOnOpen also returns true.
        if (enabledState.value == false && owner.startVideoOnOpen()) {
            delay(1000L)
            modeState.value = ComposeScreens.LocalCaptureMode.VIDEO
        }
    }
}
