package app.ui4

import app.profile.ProfileHelper
import app.service.AppHelpers
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun RetryLoop(model: PairingViewModel) {
    try {
        // Any pending pairing job is cancelled before the server restarts.
        model.pairingJob?.cancel()
        val request = CommandRequest()
        AppHelpers.getPreferences().execute(request, null)

        withContext(Dispatchers.IO) {
            KillServerCoroutine(App.adbManager)
        }
        // Gives the killed server a second to exit before it is started again.
        delay(1000)
        App.adbManager.ensureServerRunning(false)

        withContext(Dispatchers.Main) {
            ApplyStateJob(model)
        }
    } catch (e: Exception) {
        ProfileHelper.dispatchInfo()
        withContext(Dispatchers.Main) {
            CancelScanJob(model)
        }
    }
}
