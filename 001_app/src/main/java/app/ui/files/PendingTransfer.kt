/*
 * Holds a source URI with a relative path and file name.
 */
package app.ui.files

import android.net.Uri

data class PendingTransfer(
    val sourceUri: Uri,
    val relativePath: String,
    val fileName: String
)
