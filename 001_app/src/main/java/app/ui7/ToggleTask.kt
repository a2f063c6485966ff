/*
 * Sets the auto-scroll shell flag on the shared app settings to true.
 */
package app.ui7

import app.service.AppSettingsHolder

suspend fun toggleTask() {
    AppSettingsHolder.appSettings.setAutoScrollShell(true)
}
