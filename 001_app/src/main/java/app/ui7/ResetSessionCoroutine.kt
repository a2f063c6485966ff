/*
 * Resets the owner in order: it stops the session on IO, cancels the poll job and waits for it,
 * clears the fields, releases resources, resets the app-wide pairing and active session, and
 * passes an existing cache file to FileAbsolutePathCoroutine on Main.
 */
package app.ui7

import F8.ProgressNotifier
import G8.RecordStopTask
import dev.talbera.atvtools.App
import app.service.PairingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

suspend fun ResetSessionCoroutine(owner: Controller) {
    owner.session?.let {
        withContext(Dispatchers.IO) {
            RecordStopTask(it)
        }
    }
    // Waiting for cancellation ensures polling has finished before the session is cleared.
    owner.pollJob?.cancelAndJoin()
    owner.session = null
    owner.pollJob = null
    owner.releaseResources()
    App.setPairingState(PairingState.NONE)
    App.activeSession = null
    ProgressNotifier.update(null, false)
    owner.cacheFile?.let { file ->
        if (file.exists()) {
            withContext(Dispatchers.Main) {
                FileAbsolutePathCoroutine(file)
            }
        }
    }
    owner.cacheFile = null
}
