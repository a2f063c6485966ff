/*
 * Stores the mouse flag and may reconnect ADB.
 */
package dev.talbera.atvtools

import androidx.compose.runtime.MutableState

private suspend fun saveMouse(
    value: Boolean,
    isServerMouseForced: Boolean,
    webMouse: MutableState<Boolean>
) {
    Repositories.settings.setMouseEnabled(value)
    // Reconnect skipped while server mouse is forced or web mouse on.
    if (!isServerMouseForced && !webMouse.value) {
        App.adb.connection?.reconnect(null)
    }
}
