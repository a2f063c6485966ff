/*
 * Forwards each event from the owner's connection to RemoteInputFieldCollector; if that event flow
 * ever completes, a SyncException is thrown.
 */
package adb

import app.error.SyncException
import kotlinx.coroutines.CoroutineScope

internal class SharedFlowCollector(private val owner: RemoteInput2) {
    suspend fun run(scope: CoroutineScope) {
        owner.connection.events.collect(
            RemoteInputFieldCollector(owner, 11)
        )
        throw SyncException(14, 0.toByte())
    }
}
