/*
 * Performs one of two zero-argument actions for the share wizard. One puts a fixed download link
 * on the clipboard and shows a success message. The other hides the wizard state, clears the
 * shared progress notifier and reports cancellation. The message presenter is lazy, so it is only
 * resolved when an action actually runs.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import app.hid.MessagePresenter
import app.hid.MessageType
import app.ui2.ProgressNotifier
import app.ui.setVisible

// actionId 0 copies the download link to the clipboard; any other value cancels the running operation.
class CopyLinkAction(private val context: Context, private val stateHolder: MutableState<WizardUiState>, private val notifier: Lazy<MessagePresenter>, private val actionId: Int) : () -> Unit {

    override operator fun invoke(): Unit {
        when (actionId) {
            0 -> {
                val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val downloadUrl = "https://downloads.example/files/app.apk"
                val manager = systemService
                // Replaces the current primary clip with plain text under a display label.
                manager.setPrimaryClip(ClipData.newPlainText("Download link", downloadUrl))
                notifier.value.showResult(MessageType.SUCCESS, context.getString(R.string.link_copied_notify))
            }
            else -> {
                setVisible(stateHolder, false)
                // Stops the progress indicator and drops the current task; both live on
                // ProgressNotifier, so every observer of it sees the change.
                ProgressNotifier.update(isRunning = false)
                ProgressNotifier.currentTask = null
                notifier.value.showResult(MessageType.ERROR, context.getString(R.string.result_cancelled))
            }
        }
    }
}
