/*
 * Turns audio off and pushes the settings to the view model when the device reports an SDK below R
 * (30).
 */
package dev.talbera.atvtools.screens.main.remote

import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui7.TouchscreenSettings
import dev.talbera.atvtools.api.DeviceInfoData

internal fun disableAudioBelowSdk30(
    viewModel: ScreenMirrorViewModel,
    deviceState: State<DeviceInfoData?>,
    settings: MutableState<TouchscreenSettings>,
) {
    val sdk = deviceState.value?.sdk
    // While device info is missing, sdk is null and nothing changes; the audioEnabled check stops
    // repeat calls from pushing settings again.
    if (sdk != null && sdk < Build.VERSION_CODES.R && settings.value.audioEnabled) {
        settings.value = settings.value.copy(audioEnabled = false)
        viewModel.applyMediaSettings(settings.value)
    }
}
