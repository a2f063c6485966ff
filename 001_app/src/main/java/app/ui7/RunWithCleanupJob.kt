/*
 * Starts onPressStart on the IO dispatcher, then waits in a() on onCancel cast to O0_2. Once that
 * returns or throws, a second IO coroutine calls onPressEnd.
 */
package app.ui7

import app.hid.HidCodeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun runWithCleanupJob(
    scope: CoroutineScope,
    mode: Int,
    code: Int,
    owner: HidCodeInfo,
    onCancel: app.ui.scroll.K0_2,
    state: B0.b_2
) {
    val startJob = scope.launch(Dispatchers.IO) { onPressStart(mode, code, owner) }
    try {
        (onCancel as app.ui.scroll.O0_2).a()
    } finally {
        // Runs on release as well as when waiting for the release fails
        scope.launch(Dispatchers.IO) {
            // Joining startJob first means onPressEnd never runs before onPressStart has finished.
            startJob.join()
            onPressEnd(owner, mode)
        }
    }
}
