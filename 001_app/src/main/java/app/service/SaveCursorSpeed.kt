/*
 * Stores the cursor speed by editing the shared settings with a FloatValueEmitter.
 */
package app.service

import app.settings.FloatValueEmitter

suspend fun saveCursorSpeed(value: Float) {
    val settings = AppSettingsHolder.settings
    val emitter = FloatValueEmitter(settings, value, null)
    settings.edit(emitter)
}
