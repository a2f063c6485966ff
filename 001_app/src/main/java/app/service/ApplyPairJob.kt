package app.service

import app.settings.FlagWriter
import dev.talbera.atvtools.App

internal suspend fun applyPairJob(enabled: Boolean) {
    val settings = AppSettingsHolder.instance
    // Runs cancellable; runPairJob wraps it so the write survives cancellation.
    b2.l_2.m(i0.j.g(App, settings), FlagWriter(settings, enabled, null))
}
