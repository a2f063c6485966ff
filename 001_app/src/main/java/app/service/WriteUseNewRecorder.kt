package app.service

import app.settings.NewRecorderWriter

internal suspend fun writeUseNewRecorder(enabled: Boolean) {
    val settings = AppSettingsHolder.instance
    // Runs cancellable; saveUseNewRecorder wraps it so the write survives cancellation.
    settings.edit(NewRecorderWriter(settings, enabled, null))
}
