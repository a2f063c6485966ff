/*
 * Starts the remote setup by first waiting through RemoteInputUtils for a port and host, then
 * running its setup check on the IO dispatcher. It returns early when support is false or
 * networkBusy is already set. The same caller-owned Compose state objects are handed to both
 * calls, so the UI sees whatever they write.
 */
package app.ui7

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startRemoteAccessService(
    support: Boolean,
    remotePort: MutableState<Int?>,
    host: MutableState<String?>,
    setupStep: MutableState<SetupStep>,
    hasErrored: MutableState<Boolean>,
    errorDescription: MutableState<String>,
    pairingCode: MutableState<String>,
    pairingDone: MutableState<Boolean>,
    networkBusy: MutableState<Boolean>,
    pairingDeadline: MutableState<Long>,
    detectedPorts: MutableSet<Int>
) {
    if (!support) return
    // Skips the start while networkBusy is true, so a second start does not overlap a running one.
    if (networkBusy.value) return

    RemoteInputUtils.waitForPortAndHost(
        "dev.talbera.atvtoolsserver", 64,
        remotePort, host, pairingDeadline,
        "com.google.android.tv.remote.service"
    )

    // The setup check runs on the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        RemoteInputUtils.RemoteSetupCheck(
            remotePort, host,
            setupStep, hasErrored,
            errorDescription, pairingCode,
            pairingDone, networkBusy,
            pairingDeadline, detectedPorts,
            false
        )

    }
}
