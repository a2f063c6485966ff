/*
 * Defines zero-argument actions that start a loader on Dispatchers.IO in the given scope, sharing
 * the busy flag, the address and the result state. App runs InputMethodLoader, while InputMethod
 * first sets busyFlow to true and then runs ImeListLoader. Each call starts a new coroutine, with
 * nothing to stop overlapping runs.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

sealed class LaunchTask(
    protected val scope: CoroutineScope,
    protected val busyFlow: MutableState<Boolean>,
    protected val address: String,
    protected val resultFlow: MutableState<String>
) : Function0<Unit> {


    /**
     * Takes address before busyFlow, the opposite order to InputMethod, so positional calls must
     * match each constructor.
     */
    class App(scope: CoroutineScope, address: String, busyFlow: MutableState<Boolean>, resultFlow: MutableState<String>) : LaunchTask(scope, busyFlow, address, resultFlow) {
        override fun invoke() {
            scope.launch(Dispatchers.IO) {
                InputMethodLoader(address, busyFlow, resultFlow).invoke()
            }
        }
    }

    class InputMethod(scope: CoroutineScope, busyFlow: MutableState<Boolean>, address: String, resultFlow: MutableState<String>) : LaunchTask(scope, busyFlow, address, resultFlow) {
        override fun invoke() {
            val mutableState = busyFlow
            // The busy flag is set on the caller's thread before the coroutine starts, so
            // observers see it at once.
            mutableState.value = true
            scope.launch(Dispatchers.IO) {
                ImeListLoader(address, resultFlow, busyFlow).invoke()
            }
        }
    }
}
