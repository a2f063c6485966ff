package app.hid

import android.net.Uri
import app.service.AppSettingsHolder

/** The notification sound the ringtone picker sets (AppSettings.notificationRingtoneUri). */
object NotificationSoundSetting {
    suspend fun saveRingtoneUri(uri: Uri) {
        val settings = AppSettingsHolder.settings
        settings.set(settings.notificationRingtoneUri, uri.toString())
    }
}
