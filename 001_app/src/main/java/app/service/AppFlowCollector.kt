/*
 * Collects the app-language setting flow from the shared settings, passing each emitted value to a
 * PreferenceCollector built for the app.
 */
package app.service

import app.settings.compose.PreferenceCollector
import dev.talbera.atvtools.App

internal suspend fun AppFlowCollector(app: App) {
    val settings = AppSettingsHolder.instance
    settings.observeAppLanguage().collect(PreferenceCollector(app, 5))
}
