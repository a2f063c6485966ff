package adb

import handles.HandleRegistry
import kotlinx.coroutines.Job

class JobCanceller(
    private val handle: Long,
    private val job: Job?,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The handle is released even when there is no job to cancel.
        HandleRegistry.release(handle)
        if (job != null) {
            job.cancel()
        }

    }
}
