/*
 * A zero-argument callback sets busy and starts a coroutine on Dispatchers.IO in the given scope.
 * Mode 0 runs ServerInstaller, and every other mode runs EnableInputServiceTask with the same
 * shared states.
 */
package app.ui7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanLauncher(
    val scope: CoroutineScope,
    val busy: i0.b0_2<Boolean>,
    val selectedIds: Set<*>,
    val source: i0.b0_2<Any?>,
    val port: i0.b0_2<Any?>,
    val stdout: i0.b0_2<Any?>,
    val callback: i0.b0_2<Any?>,
    val modeState: i0.b0_2<Any?>,
    val flagState: i0.b0_2<Any?>,
    val resultState: i0.b0_2<Any?>,
    val err: i0.b0_2<Any?>,
    val onDone: i0.b0_2<Any?>,
    val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                // busy is set before launch, so it is already true while the IO coroutine is still
                // queued; the same busy state is also handed to the task.
                busy.value = true
                scope.launch(Dispatchers.IO) {
                    ServerInstaller(selectedIds, source, port, stdout, callback, modeState, flagState, resultState, err, onDone, busy)
                }
            }
            else -> {
                busy.value = true
                scope.launch(Dispatchers.IO) {
                    EnableInputServiceTask(selectedIds, source, port, stdout, callback, modeState, flagState, resultState, err, onDone, busy)
                }
            }
        }
    }
}
