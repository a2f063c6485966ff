package app.actions

import app.player.ScreenRecordSettings
import app.service.AppSettingsHolder
import app.settings.FieldsWriter
import app.settings.FlagWriter
import dev.talbera.atvtools.App

/**
 * Applies [target] and [flag] to the settings store, then hands [target]
 * to [onTrue] or [onFalse] depending on [flag].
 */
suspend fun loadThenBranch(
    target: ScreenRecordSettings,
    flag: Boolean,
    onTrue: (ScreenRecordSettings) -> Unit,
    onFalse: (ScreenRecordSettings) -> Unit,
) {
    val settings = AppSettingsHolder.settings
    // The fields are written before the flag, and the callback runs only after both calls return.
    b2.l_2.m(i0.j.g(App, settings), FieldsWriter(target, settings))
    // The holder is read again here instead of reusing the earlier reference.
    val flagSettings = AppSettingsHolder.settings
    b2.l_2.m(i0.j.g(App, flagSettings), FlagWriter(flagSettings, flag))
    if (flag) {
        onTrue(target)
    } else {
        onFalse(target)
    }
}
