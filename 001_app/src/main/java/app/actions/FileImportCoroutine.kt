/*
 * Imports picked content URIs into the Download folder under StoragePaths.root and reports which
 * copies failed. Main-thread tasks mark each stage (start, empty, prepared, finished), while
 * resolving and copying run in the calling context. The progress listener, the shared byte counter
 * and the conflict resolver are handed together to App.transferManager.copyFiles.
 */
package app.actions

import android.content.Context
import android.net.Uri
import app.callbacks.TransferCallback
import app.common.ContextHolder
import app.common.StoragePaths
import app.progress.TransferProgress
import app.transfer.FileResolver
import app.transfer.FileEntry
import dev.talbera.atvtools.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies the picked files into the download folder and reports the files that failed. */
class FileImportCoroutine(
    private val uris: List<Uri>,
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val appContext: Context = ContextHolder.get()
        withContext(Dispatchers.Main, ImportStartTask(appContext, uris, viewModel, null))

        // URIs that FileResolver cannot resolve are dropped. A resolved file named a.txt gets the
        // path root + /Download/a.txt.
        val files = uris.mapNotNull { uri ->
            FileResolver.resolve(appContext, uri, StoragePaths.root + "/Download/placeholder")?.let { file ->
                FileEntry.withPath(file, StoragePaths.root + "/Download/" + file.name)
            }
        }

        // With no resolvable file, only ImportEmptyTask runs; no progress is set and no copy
        // starts.
        if (files.isEmpty()) {
            withContext(Dispatchers.Main, ImportEmptyTask(viewModel, null))
            return
        }

        val totalSize = files.sumOf { it.size }

        TransferProgress.state
        // Only the seventh argument is set, to the byte total. For example, files of 100 and 250
        // bytes give 350.
        TransferProgress.update(null, null, null, null, null, null, totalSize, null, null, null, 1919)

        withContext(Dispatchers.Main, ImportPreparedTask(viewModel, appContext, files, null))

        val startTime = System.currentTimeMillis()
        val copiedBytes = kotlin.jvm.internal.z_2(0)

        val results = App.transferManager.copyFiles(
            files,
            ImportProgressListener(copiedBytes, files, startTime, viewModel, totalSize),
            ConflictResolveCoroutine(viewModel),
            TransferCallback(27, 0),
        )

        // Keys are kept only for entries whose success flag is false: {a=true, b=false} yields
        // {b}.
        val failures = results
            .filter { (_, success) -> !success }
            .keys

        withContext(Dispatchers.Main, ImportFinishedTask(failures, uris, viewModel, appContext, null))
    }
}
