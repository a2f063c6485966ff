/*
 * Waits one second and then switches to VIDEO, but only when settings ask for video on open and
 * the connection is not loopback.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState
import app.ui7.TouchscreenSettings
import kotlinx.coroutines.delay

internal suspend fun autoStartVideo(
    initialSettings: TouchscreenSettings,
    isLoopbackConnection: MutableState<Boolean?>,
    modeState: MutableState<DisplayMode>,
) {
    // A null loopback value also skips this, since only false passes.
    if (isLoopbackConnection.value == false && initialSettings.startVideoOnOpen) {
        delay(1000)
        modeState.value = DisplayMode.VIDEO
    }
}
