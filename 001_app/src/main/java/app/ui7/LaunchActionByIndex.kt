/*
 * Maps an action index to one of five coroutine blocks and launches it in the given scope with the
 * view model and both boolean states. invoke returns at once and does not wait for the launched
 * work.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchActionByIndex(
    private val scope: CoroutineScope,
    private val viewModel: MirrorViewModel,
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    private val actionIndex: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Only 0 to 3 are matched explicitly, so any other value, negative or larger, launches
        // ModeToggleCoroutine.
        when (actionIndex) {
            0 -> { scope.launch(block = StopCaptureAction(viewModel, first, second, null)) }
            1 -> { scope.launch(block = CaptureModeToggle(viewModel, first, second, null)) }
            2 -> { scope.launch(block = CaptureAction(viewModel, first, second, null)) }
            3 -> { scope.launch(block = VideoModeToggleCoroutine(viewModel, first, second, null)) }
            else -> { scope.launch(block = ModeToggleCoroutine(viewModel, first, second, null)) }
        }
    }
}
