package app.service

import app.settings.NameEmitter
import dev.talbera.atvtools.App

internal suspend fun applyNameJob(name: String) {
    val settings = AppSettingsHolder.instance
    // Runs cancellable; runNameJob wraps it so the write survives cancellation.
    b2.l_2.m(i0.j.g(App, settings), NameEmitter(settings, name, null))
}
