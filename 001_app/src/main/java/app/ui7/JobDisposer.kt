/*
 * Cleanup callback for a Compose DisposableEffect, where kind picks which shared state is torn
 * down when the effect leaves composition.
 */
package app.ui7

import androidx.compose.runtime.DisposableEffectResult
import dev.talbera.atvtools.App
import jobs.BackgroundTask

class JobDisposer(val kind: Int) : DisposableEffectResult {

    override fun dispose() {
        when (kind) {
            // Kinds 0 to 4 need no cleanup; kind 5 is handled next, and any other value, including
            // a negative one, disables the runtime controller if one is set.
            0, 1, 2, 3, 4 -> {}
            5 -> {
                BackgroundTask.job?.cancel()
                BackgroundTask.job = null
                BackgroundTask.target = null
                BackgroundTask.callback = null
                BackgroundTask.active = false
            }
            else -> App.runtime.controller?.setEnabled(false)
        }
    }
}
