/*
 * Stores the fixed value upload_long_press through setAddress on the shared settings.
 */
package app.actions

import app.service.AppSettingsHolder

suspend fun longPressUploadTask() {
    AppSettingsHolder.settings.setAddress("upload_long_press")
}
