/*
 * Reads the first emitted selected mode and checks the matching ConnectionUiState for the two mode
 * strings it knows; any other mode leaves the server path unchanged. In every case onReady runs
 * afterwards on Dispatchers.Main.
 */
package app.ui7

import adb.ConnectionState
import app.service.AppSettingsHolder
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Switches to the "virtual" path when the selected mode is not fully usable, then notifies on the main thread.
suspend fun ServerStatusCheck(
    serverState: i0.b0_2<ConnectionUiState>,
    googleState: i0.b0_2<ConnectionUiState>,
    onReady: () -> Unit,
) {
    val settings = AppSettingsHolder.settings
    val mode = settings.selectedModeFlow().first()

    if (mode == "dev.talbera.atvtoolsserver") {
        if (!serverState.value.pkgEnabled || !serverState.value.imeEnabled) {
            settings.setServerPath("virtual")
        }
    } else if (mode == "google_v2") {
        val googleService = App.services.remoteInput
        // A null remoteInput or connection makes the safe-call chain yield null, which is not
        // equal to CONNECTED, so it counts as disconnected and selects the virtual path.
        val connected =
            googleService?.connection?.connectionStateFlow?.value == ConnectionState.CONNECTED
        if (!googleState.value.pkgEnabled || !googleState.value.imeEnabled ||
            !connected
        ) {
            settings.setServerPath("virtual")
        }
    }

    withContext(Dispatchers.Main) {
        onReady()
    }
}
