package app.ui.files

import dev.talbera.atvtools.App

/**
 * Coroutine wrapper: Reads the size of the remote file with stat.
 */
private suspend fun fileSize(task: DownloadTask): Any? {
    // Single-quote the path so the shell takes it literally
    val quotedPath = "'" + task.remotePath.replace("'", "'\\''") + "'"
    // For example, path a'b becomes 'a'\''b'; stat -c %s prints the size in bytes.
    return App.shellExecutor.runCommand("stat -c %s $quotedPath", true)
}
