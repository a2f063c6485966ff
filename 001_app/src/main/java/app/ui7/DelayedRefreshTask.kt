/*
 * Dismisses and reports through the owner, pauses 50 ms, then sends status through
 * RemoteViewModel2.
 */
package app.ui7

import kotlinx.coroutines.delay

class DelayedRefreshTask(
    private val owner: RemoteViewModel2
) {
    suspend fun run() {
        owner.dismissAndReport()
        delay(50L)
        RemoteViewModel2.sendStatus()
    }
}
