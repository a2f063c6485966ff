/*
 * Passes the current temporary settings value to the given suspending save callback.
 */
package dev.talbera.atvtools.screens.main.remote

import androidx.compose.runtime.MutableState

internal suspend fun saveTempSettings(onSave: suspend (GamepadSettings) -> Unit, tempSettings: MutableState<GamepadSettings>) {
    onSave(tempSettings.value)
}
