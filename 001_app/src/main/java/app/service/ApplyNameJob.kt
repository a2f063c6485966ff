package app.service

import app.settings.StringSettingEmitter

internal suspend fun applyNameJob(name: String) {
    val settings = AppSettingsHolder.instance
    // Runs cancellable; runNameJob wraps it so the write survives cancellation.
    settings.edit(StringSettingEmitter(settings, name, null))
}
