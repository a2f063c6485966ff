/*
 * Reads the ringtone_long_press string from the shared AppSettingsHolder instance and discards the
 * value.
 */
package app.ui2

import app.service.AppSettingsHolder

class ReadRingtoneSettingJob {
    suspend fun run() {
        AppSettingsHolder.instance.readString("ringtone_long_press")
    }
}
