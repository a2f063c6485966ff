/*
 * Saves the edited device from three text states, keeping the current device's other fields. The
 * trimmed title becomes the address, the page text the port and the source text the name. The page
 * text is then rewritten to the port actually used.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.compose.ComposeGroups
import app.service.AppSettingsHolder
import app.settings.SavedDeviceSaver
import app.support.CloseableUtils
import dev.talbera.atvtools.App

class SubmitPageInputTask(private val current: DeviceInfo, private val titleState: MutableState<String>, private val pageState: MutableState<String>, private val sourceState: MutableState<String>) {
    suspend operator fun invoke() {
        val address = titleState.value.trim()
        val parsedPort = pageState.value.toIntOrNull()
        // Missing or non-positive input falls back to the current port
        val port = if (parsedPort == null || parsedPort < 1) current.port else parsedPort
        pageState.value = port.toString()
        val settings = AppSettingsHolder.settings
        val saver = SavedDeviceSaver(
            settings,
            current.copy(sourceState.value, address, port),
        )
        CloseableUtils.edit(ComposeGroups.storeFor(App.Companion, settings), saver)
    }
}
