package app.service

import app.settings.FloatEmitter
import dev.talbera.atvtools.App

private suspend fun applyFloatJob(value: Float) {
    val settings = AppSettingsHolder.instance
    // The emitter gets the shared settings instance and the new value.
    b2.l_2.m(i0.j.g(App, settings), FloatEmitter(settings, value, null))
}
