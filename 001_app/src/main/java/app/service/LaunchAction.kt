/*
 * Zero-argument callback that launches a coroutine in scope and returns Unit. Mode 0 runs
 * StartupWorker; mode 1 first sets flagState to true and then runs CancelSafeCleanup.
 */
package app.service

import app.ui5.CancelSafeCleanup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAction private constructor(
    val mode: Int,
    val scope: CoroutineScope,
    val flagState: i0.b0_2<Boolean>,
    val followUp: () -> Any?,
) : () -> Any? {
    /**
     * Argument order selects the mode: flagState before followUp gives mode 1, and the swapped
     * order below gives mode 0.
     */
    constructor(scope: CoroutineScope, flagState: i0.b0_2<Boolean>, followUp: () -> Any?) :
        this(1, scope, flagState, followUp)

    constructor(scope: CoroutineScope, followUp: () -> Any?, flagState: i0.b0_2<Boolean>) :
        this(0, scope, flagState, followUp)

    override fun invoke(): Any? {
        when (mode) {
            0 -> scope.launch(block = StartupWorker(followUp, flagState))
            else -> {
                // The flag is set before launch returns, so it is already true even if the
                // coroutine has not started yet.
                flagState.value = true
                scope.launch(block = CancelSafeCleanup(followUp, flagState))
            }
        }
        return Unit
    }
}
