package app.service

import app.settings.StringSettingEmitter

internal suspend fun writeKeyboardLanguage(language: String) {
    val settings = AppSettingsHolder.instance
    // Runs cancellable; saveKeyboardLanguage wraps it so the write survives cancellation.
    settings.edit(StringSettingEmitter(settings, language, null))
}
