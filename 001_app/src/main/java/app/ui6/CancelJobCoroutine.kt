package app.ui6

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

/** Cancels the job, then runs the follow-up step on the main thread. */
suspend fun cancelJobCoroutine(job: Job, block: BinderConnection) {
    // This waits until the job has fully completed, so the follow-up never overlaps its cleanup.
    job.cancelAndJoin()
    withContext(Dispatchers.Main, InvokeActionCoroutine(block, null))
}
