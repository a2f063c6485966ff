/*
 * Launches one of two tasks in the given scope, chosen by mode and only when enabled, and always
 * clears the pending flag.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalLaunchAction(
    private val scope: CoroutineScope,
    private val enabledState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val mode: Int,
) {
    operator fun invoke() {
        when (mode) {
            // Mode 0 launches RemoteEditTask; every other mode value launches MicModesInfoTask.
            TOUCHSCREEN -> {
                if (enabledState.value) {
                    flagState.value = true
                    scope.launch { RemoteEditTask()() }
                }
                // Cleared in both branches, whether or not enabledState allowed a launch;
                // flagState is set only when a task is actually launched.
                pendingState.value = false
            }
            else -> {
                if (enabledState.value) {
                    flagState.value = true
                    scope.launch { MicModesInfoTask()() }
                }
                pendingState.value = false
            }
        }
    }

    private companion object {
        const val TOUCHSCREEN = 0
    }
}
