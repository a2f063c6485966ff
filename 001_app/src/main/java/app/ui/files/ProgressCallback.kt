/*
 * Throttles pull-progress events by comparing the current time with a shared last-update
 * timestamp. When an update is due, it launches a main-thread update that gets the shared byte,
 * size and task references plus the start time.
 */
package app.ui.files

import adb.PullProgress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Forwards transfer progress at most every 200 ms; the final update is always forwarded.
 */
class ProgressCallback(
    private val lastUpdateTime: Ref.LongRef,
    private val viewModel: FileBrowserViewModel,
    private val totalBytes: Ref.LongRef,
    private val startTime: Long,
    private val fileSize: Ref.LongRef,
    private val task: Ref.ObjectRef<*>
) : Function1<PullProgress, Unit> {
    override fun invoke(progress: PullProgress) {
        val currentTime = System.currentTimeMillis()
        val timeSinceLastUpdate = currentTime - lastUpdateTime.element

        // More than 200 ms must have passed: a call 150 ms after the last update is dropped unless
        // progress has reached 1.0.
        if (timeSinceLastUpdate > 200 || progress.progress >= 1.0) {
            lastUpdateTime.element = currentTime

            viewModel.scope.launch(Dispatchers.Main)
            {
                updateTransferProgress(progress, totalBytes, currentTime, startTime, viewModel, fileSize, task)
            }
        }
    }
}
