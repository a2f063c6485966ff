package dev.talbera.atvtools.screens.main.remote

import dev.talbera.atvtools.tcp.ControlConnection

/** Sends the audio stop command over the control connection, if one is open. */
internal suspend fun ScreenMirrorViewModel.stopAudioStreamBody() {
    // Send failures are swallowed; a missing or closed connection sends nothing.
    runCatching {
        ControlConnection.instance?.takeIf { !it.isClosed }?.send("9stop\n")
    }
}
