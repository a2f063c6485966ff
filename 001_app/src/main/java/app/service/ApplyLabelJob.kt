/*
 * Wraps the text in a StringEmitter bound to the shared settings and passes it to b2.l_2.m.
 */
package app.service

import app.settings.StringEmitter
import dev.talbera.atvtools.App

private suspend fun applyLabelJob(text: String) {
    val settings = AppSettingsHolder.instance
    b2.l_2.m(i0.j.g(App, settings), StringEmitter(settings, text, null))
}
