/*
 * Pairs the selected host with a code through ADB, counting output containing "Successfully paired
 * to" as success, and reports the result through PairingNotifyJob on the main thread.
 */
package app.ui4

import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PairingCheck(model: PairingViewModel, code: String) {
    val address = model.selectedHostState.value as String
    val output = App.adbManager.pairWithCode(address, code)

    val success = output != null && output.contains("Successfully paired to", false)

    withContext(Dispatchers.Main) {
        (PairingNotifyJob(model, success, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
