/*
 * Calls setAutoScrollShell(false) on the shared AppSettingsHolder settings and does nothing else.
 */
package app.ui7

import app.service.AppSettingsHolder

suspend fun VirtualModeStopper() {
    AppSettingsHolder.settings.setAutoScrollShell(false)
}
