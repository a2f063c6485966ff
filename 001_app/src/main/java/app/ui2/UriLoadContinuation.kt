package app.ui2

import android.net.Uri
import app.hid.NotificationSoundSetting

/**
 * Suspend block that stores the given URI as the notification sound ([NotificationSoundSetting.saveRingtoneUri]).
 */
class UriLoadContinuation(
    private val uri: Uri
) {

    /**
     * Invokes the block.
     */
    suspend operator fun invoke() {
        // Holds only the URI, so every invocation loads the same one.
        NotificationSoundSetting.saveRingtoneUri(uri)
    }
}
