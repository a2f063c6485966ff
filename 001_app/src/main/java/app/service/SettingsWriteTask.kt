package app.service

import app.settings.IntegerValueEmitter

/**
 * Writes touchSurfaceEnabled through IntegerValueEmitter inside a context built for App and
 * settings.
 */
internal suspend fun SettingsWriteTask(touchSurfaceEnabled: Int) {
    val settings = AppSettingsHolder.instance
    settings.edit(IntegerValueEmitter(settings, touchSurfaceEnabled, null))
}
