/*
 * Writes the target's fields, then the flag, into the settings store as two separate calls, each
 * reading AppSettingsHolder.settings just before its write.
 */
package app.actions

import app.player.ScreenRecordSettings
import app.service.AppSettingsHolder
import app.settings.FieldsWriter
import app.settings.FlagWriter
import dev.talbera.atvtools.App

/**
 * Applies [target] and [flag] to the settings store.
 */
suspend fun loadRingtoneSettings(
    target: ScreenRecordSettings,
    flag: Boolean,
) {
    val settings = AppSettingsHolder.settings
    b2.l_2.m(i0.j.g(App, settings), FieldsWriter(target, settings))
    // The holder is read again here rather than reusing the earlier value, so the flag write uses
    // whatever instance it holds after the fields write.
    val flagSettings = AppSettingsHolder.settings
    b2.l_2.m(i0.j.g(App, flagSettings), FlagWriter(flagSettings, flag))
}
