package app.actions

import android.net.Uri
import app.ui2.ApkFileItem

/** One picked file on the install screen and its status. */
data class InstallItem(val uri: Uri, val name: String, val status: Int = PENDING, val message: String = "", val splits: List<ApkFileItem>? = null) {
    companion object {
        const val PENDING = 0
        const val PROCESSING = 1
        const val SUCCESS = 2
        const val FAILED = 3
    }
}
