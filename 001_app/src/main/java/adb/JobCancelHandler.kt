package adb

import handles.HandleRegistry
import kotlinx.coroutines.Job

class JobCancelHandler(
    private val handle: Long,
    private val job: Job?,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The handle is released first; the job may be null and cause is ignored.
        HandleRegistry.release(handle)
        if (job != null) {
            job.cancel()
        }

    }
}
