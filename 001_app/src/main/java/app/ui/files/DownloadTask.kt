/*
 * Pairs a local file with the remote path whose size stat reads.
 */
package app.ui.files

import java.io.File

data class DownloadTask(
    val localFile: File,
    val remotePath: String
)
