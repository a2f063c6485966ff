/*
 * Serves as a no-argument callback that starts one of five coroutine jobs on the given scope,
 * chosen by keyCode. Codes 0 and 1 run on the IO dispatcher, code 2 on Main, and every other code
 * on the scope's own context.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionLauncher(
    private val isClickLock: MutableState<Boolean>,
    private val viewModel: CoroutineScope,
    private val keyCode: Int
) : Function0<Unit> {
    /**
     * Takes the same three values with the scope first and builds an identical launcher.
     */
    constructor(
        viewModel: CoroutineScope,
        isClickLock: MutableState<Boolean>,
        keyCode: Int
    ) : this(isClickLock, viewModel, keyCode)

    override fun invoke() {
        when (keyCode) {
            0 -> {
                isClickLock.value = false
                viewModel.launch(Dispatchers.IO, block = ShellLaunchJob())
            }

            1 -> {
                isClickLock.value = false
                viewModel.launch(Dispatchers.IO, block = BackgroundActionJob())
            }

            2 -> {
                // Only this branch leaves the click lock untouched and passes it to
                // ActionCoroutine instead; every other branch sets it to false before launching.
                viewModel.launch(Dispatchers.Main, block = ActionCoroutine(isClickLock))
            }

            3 -> {
                isClickLock.value = false
                viewModel.launch(block = DelayedRefreshJob())
            }

            else -> {
                isClickLock.value = false
                viewModel.launch(block = DeferredActionJob())
            }
        }
    }
}
