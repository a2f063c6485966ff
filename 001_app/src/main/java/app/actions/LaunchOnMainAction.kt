package app.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Launches a coroutine on the given scope (main dispatcher) that invokes [actionToRun].
 */
class LaunchOnMainAction(
    val scope: CoroutineScope,
    val actionToRun: () -> Unit,
    val variantIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (variantIndex) {
            // Both branches force Dispatchers.Main, whatever dispatcher the scope carries. Only
            // the wrapping of actionToRun differs.
            0 -> scope.launch(Dispatchers.Main) { actionToRun() }
            else -> scope.launch(Dispatchers.Main, block = RunActionCoroutine(actionToRun))
        }
    }
}
