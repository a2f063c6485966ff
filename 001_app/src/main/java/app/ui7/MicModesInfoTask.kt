/*
 * Passes the key "mic_modes_info_seen" to setAddress on the shared app settings.
 */
package app.ui7

import app.service.AppSettingsHolder

suspend fun micModesInfoTask() {
    AppSettingsHolder.appSettings.setAddress("mic_modes_info_seen")
}
