/*
 * After a short delay, attaches the surface to the mirror client and sends a command over the
 * control connection.
 */
package dev.talbera.atvtools.screens.main.remote

import android.view.Surface
import dev.talbera.atvtools.tcp.ControlConnection
import kotlinx.coroutines.delay

internal suspend fun ScreenMirrorViewModel.refreshSurface(surface: Surface) {
    delay(800L)
    mirrorClient?.setSurface(surface)
    runCatching {
        // Skipped when the connection is closed or absent; send errors are ignored.
        ControlConnection.instance?.takeUnless { it.isClosed }?.send("74\n")
    }
}
