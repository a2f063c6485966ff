package app.ui2

import android.net.Uri
import app.hid.Settings2

/**
 * Suspend block that stores the given URI as the notification sound ([Settings2.saveRingtoneUri]).
 */
class UriLoadContinuation(
    private val uri: Uri
) {

    /**
     * Invokes the block.
     */
    suspend operator fun invoke() {
        // Holds only the URI, so every invocation loads the same one.
        Settings2.saveRingtoneUri(uri)
    }
}
