package app.ui5

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches, in the owner's lifecycle scope, an observer that maps the
 * connection status into the provided state and stores its job.
 */
internal object ObserveStatusLauncher {
    @JvmStatic
    fun run(
        lifecycleOwner: LifecycleOwner,
        appContext: Context,
        jobState: MutableState<Job?>,
        statusState: MutableState<Any?>,
    ) {
        val scope = lifecycleOwner.lifecycleScope
        // Mode 0 maps each received status into statusState; the job ends when the lifecycle scope
        // is cancelled.
        val job = scope.launch(
            block = ReceiveAsFlowTask(scope, ClipboardStatusMapper(0, appContext, statusState), null)
        )
        // Kept so the observer can be cancelled before the owner is destroyed.
        jobState.value = job
    }
}
