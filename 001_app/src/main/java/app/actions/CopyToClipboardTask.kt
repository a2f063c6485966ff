/*
 * Copies the text to the primary clip as unlabeled plain text; any ClipboardAccess other than
 * PlatformClipboardAccess throws ClassCastException.
 */
package app.actions

import android.content.ClipData
import app.clipboard.ClipboardAccess
import app.clipboard.PlatformClipboardAccess

suspend fun copyToClipboardTask(context: ClipboardAccess, text: String) {
    val clipboard = context
    val clipData = ClipData.newPlainText(null, text)
    (clipboard as PlatformClipboardAccess).manager.systemClipboard.setPrimaryClip(clipData)
}
