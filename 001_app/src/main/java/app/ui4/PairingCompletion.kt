/*
 * Pairs with the host using a code; on success it clears every state flow keyed by the host's IP
 * and a colon, then runs ConnectJob, and always passes output and outcome to SetFlagAndInvokeJob.
 */
package app.ui4

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PairingCompletion(
    host: String,
    code: String,
    model: PairingViewModel,
    callback: suspend CoroutineScope.() -> Unit
) {
    val result = App.adbManager.pairWithCode(host, code)
    val success = result != null && result.contains("Successfully paired to", false)
    if (success) {
        val prefix = host.split(":")[0]
        val keys = model.stateFlows.keys.filter { it.startsWith("$prefix:", false) }
        for (k in keys) {
            model.stateFlows[k]?.value = false
        }
        withContext(Dispatchers.Main) { ConnectJob(model) }
    }
    withContext(Dispatchers.Main) {
        SetFlagAndInvokeJob(model, callback, result, success)
    }
}
