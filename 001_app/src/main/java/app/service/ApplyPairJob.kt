package app.service

import app.settings.NewRecorderWriter

internal suspend fun applyPairJob(enabled: Boolean) {
    val settings = AppSettingsHolder.instance
    // Runs cancellable; runPairJob wraps it so the write survives cancellation.
    settings.edit(NewRecorderWriter(settings, enabled, null))
}
