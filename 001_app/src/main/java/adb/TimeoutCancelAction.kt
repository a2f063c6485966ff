/*
 * A completion-style callback that cancels the shell timeout for its handle and cancels the given
 * job, if there is one.
 */
package adb

import shell.ShellCommands
import kotlinx.coroutines.Job

class TimeoutCancelAction(
    private val handle: Long,
    private val job: Job?
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        ShellCommands.cancelTimeout(handle)
        job?.cancel()
    }
}
