package app.service

import app.settings.IntegerValueEmitter

/**
 * Writes installFlags through IntegerValueEmitter inside a context built for App and
 * settings.
 */
internal suspend fun writeInstallFlags(installFlags: Int) {
    val settings = AppSettingsHolder.instance
    settings.edit(IntegerValueEmitter(settings, installFlags, null))
}
