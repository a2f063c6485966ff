/*
 * Passes the key "remote_edit" to setAddress on the shared app settings.
 */
package app.ui7

import app.service.AppSettingsHolder

suspend fun remoteEditTask() {
    AppSettingsHolder.appSettings.setAddress("remote_edit")
}
