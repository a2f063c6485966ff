/*
 * Copies content URIs into the browser's current directory over adb and feeds progress to the
 * shared TransferProgress object and the view model. run resets the view model's errors, messages
 * and counters, routes cancel to the view model and opens a stream for each URI it can resolve. It
 * passes those streams to App.adb.runFileOperation with byte, per-file and error callbacks. The
 * returned map then becomes error lines and a success or failure call on the main thread.
 */
package app.ui.files

import android.net.Uri

import dev.talbera.atvtools.App

import adb.StreamTransfer
import app.progress.TransferProgress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CopyFilesJob(
    private val uris: List<Uri>,
    private val viewModel: FileBrowserViewModel,
) {
    suspend fun run() {
        TransferProgress.update(
            active = true,
            total = uris.size,
            title = App.context.getString(2131821391),
        )
        withContext(Dispatchers.Main) { onCopyStarted() }
        viewModel.errors.clear()
        viewModel.messages.clear()
        viewModel.progressCount.intValue = 0
        viewModel.copyDone.value = false
        viewModel.fileCount.intValue = uris.size
        val context = App.context
        TransferProgress.onCancel = { viewModel.cancelCopy() }
        TransferProgress.update(
            current = 0,
            total = uris.size,
            title = App.context.getString(2131821458),
        )
        viewModel.scope.launch(Dispatchers.Main) { viewModel.observeCopyProgress() }
        // A URI whose destination can't be set up is dropped here. The destination first gets a
        // provisional name in the current path, and the real target is then built from the
        // transfer's own fileName.
        val pending =
            uris.mapNotNull { uri ->
                val transfer =
                    StreamTransfer.withDestination(
                        context,
                        uri,
                        "${viewModel.currentPath.value}/placeholder",
                    ) ?: return@mapNotNull null
                transfer.openStream("${viewModel.currentPath.value}/${transfer.fileName}")
            }
        val resultMap =
            if (pending.isEmpty()) {
                // If nothing resolves, every input URI is recorded as failed under its string
                // form.
                uris.associate { it.toString() to false }
            } else {
                viewModel.scope.launch(Dispatchers.Main) { viewModel.observeCopySpeed() }
                val totalBytes = pending.sumOf { it.fileSize }
                val startTimeMillis = System.currentTimeMillis()
                var lastBytes = 0L
                TransferProgress.update(totalBytes = totalBytes, total = uris.size)
                // lastBytes carries the count from the previous byte callback into updateCopySpeed
                // and stores its return value, so each call sees the prior progress.
                App.adb.runFileOperation(
                    pending,
                    { copied -> lastBytes = viewModel.updateCopySpeed(copied, lastBytes, totalBytes, startTimeMillis) },
                    { viewModel.onFileCopied() },
                    { viewModel.onCopyError() },
                )
            }
        var copiedCount = 0
        for ((key, copied) in resultMap) {
            if (copied) {
                copiedCount++
                continue
            }
            // Failure text is looked up by the same key the result map uses, with a generic string
            // as the fallback.
            val message = viewModel.messages[key] ?: App.context.getString(2131820841)
            viewModel.errors.add("$key: $message")
        }
        // Success needs one true entry for each input URI. An empty uris list gives 0 == 0 and
        // counts as success.
        val allDone = copiedCount == uris.size
        if (allDone) {
            withContext(Dispatchers.Main) { viewModel.onCopySucceeded() }
        } else {
            withContext(Dispatchers.Main) { viewModel.onCopyFailed() }
        }
        withContext(Dispatchers.Main) { onCopyFinished() }
    }
}
