package app.service

import adb.ShellExecutor
import app.settings.BooleanFlagEmitter
import app.settings.DynamicColorWriter
import dev.talbera.atvtools.App
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** The ADB facade under the names the setting jobs use: it holds the remote input and the configured TV. */
val App.Companion.holder: ShellExecutor get() = App.shell
val App.Companion.deviceConfig: ShellExecutor get() = App.shell

/** The configured TV's adb serial ("host:port"), "" while none is set. */
val ShellExecutor.serial: String get() = if (host.isEmpty()) "" else "$host:$port"

/** Reconnects the configured TV over ADB (after a setting that the connection depends on changed). */
suspend fun App.Companion.refresh() = App.shell.reconnectIfNeeded()

/** saveUseDynamicColor's write: the dynamic-colour theme setting. */
internal suspend fun writeUseDynamicColor(enabled: Boolean) {
    val settings = AppSettingsHolder.settings
    settings.edit(DynamicColorWriter(settings, enabled, null))
}

/** The shell's auto-scroll setting; the write finishes even if the caller is cancelled. */
internal suspend fun saveAutoScrollShell(enabled: Boolean) {
    withContext(NonCancellable) {
        val settings = AppSettingsHolder.settings
        settings.edit(BooleanFlagEmitter(settings, enabled, null))
    }
}
