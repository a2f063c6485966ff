/*
 * Hands the result of i0.j.g and a new FlagWriterP, both built from the shared settings, to
 * CloseableUtils.use.
 */
package app.ui7

import app.service.AppSettingsHolder
import app.settings.FlagWriterP
import app.support.CloseableUtils
import dev.talbera.atvtools.App

suspend fun startServiceTask() {
    CloseableUtils.use(i0.j.g(App, AppSettingsHolder.appSettings), FlagWriterP(AppSettingsHolder.appSettings, true, null))
}
