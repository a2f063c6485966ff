/*
 * Stores the given keyboard delay by passing a KeyboardDelayEmitter to settings.edit.
 */
package app.service

import app.settings.KeyboardDelayEmitter

internal suspend fun saveKeyboardDelay(value: Float) {
    val settings = AppSettingsHolder.instance
    settings.edit(KeyboardDelayEmitter(settings, value, null))
}
