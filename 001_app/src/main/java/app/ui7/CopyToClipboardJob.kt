/*
 * Copies the given text to the Compose clipboard as a plain-text clip with no label.
 */
package app.ui7

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard

class CopyToClipboardJob(
    private val clipboard: Clipboard,
    private val text: String
) {
    suspend operator fun invoke() {
        val clip = ClipData.newPlainText(null, text)
        clipboard.setClipEntry(ClipEntry(clip))
    }
}
