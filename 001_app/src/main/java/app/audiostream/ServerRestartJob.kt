/*
 * Restarts the owner's server with a false argument, ignoring the coroutine scope.
 */
package app.audiostream

import kotlinx.coroutines.CoroutineScope

internal class ServerRestartJob(val owner: RemoteClient) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.restartServer(false)
    }
}
