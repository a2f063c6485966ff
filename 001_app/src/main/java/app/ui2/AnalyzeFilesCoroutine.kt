/*
 * Finds the APK files among the host's selected leaf items that have not yet succeeded, then
 * installs them one by one while publishing progress through ProgressNotifier and per-item status
 * through host.setStatusForPath. Bundle files (.apks, .xapk, .apkm) are read by fileAnalyzer
 * first; unless useDeferred is set, the loop pauses on a CompletableDeferred posted in
 * host.splitChoice until the UI answers. ApkInstaller2.messages is shared state, cleared for each
 * item and read afterwards for the error text. UI-visible updates run on Dispatchers.Main, and the
 * host and notifier are reset at the end even on cancellation.
 */
package app.ui2

import app.actions.InstallStatus
import app.actions.InstallViewModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Bulk APK file analysis and installation coroutine.
 */
internal class AnalyzeFilesCoroutine(
    private val host: DeviceViewModel,
    private val fileAnalyzer: InstallViewModel,
    private val useDeferred: Boolean,
) {
    suspend fun analyze() {
        host.setScanning(true)
        fileAnalyzer.sourceType.value = InstallStatus.INSTALL
        // Items already marked SUCCESS are left out, so a second run only retries items that
        // failed or were never processed.
        val files = FileScanViewModel.selectedLeaves(host.getItems()).filter { it.isApk && !it.isDirectory && it.isSelected
            && it.status != DownloadStatus.SUCCESS }

        // A nonzero selected count already held by the host is kept as the progress total; only a
        // zero count is replaced by the number of filtered files.
        if (host.getSelectedCount() == 0) host.selectedCount.intValue = files.size
        if (host.getDepth() == 0) host.setDepth(0)

        ProgressNotifier.update(
            isRunning = true, totalCount = host.getSelectedCount(),
            index = host.getDepth(), message = App.context.getString(R.string.preparing),
        )
        withContext(Dispatchers.Main) { ProgressNotifier.update(visible = true, isInstalling = true) }

        try {
            for (item in files) {
                ApkInstaller2.messages.clear()
                withContext(Dispatchers.Main) {
                    // Depth is raised before the item is processed, so the index is 1-based: the
                    // first of three files shows index 1 of 3.
                    host.setStatusForPath(item.id, DownloadStatus.PROCESSING, null); host.setDepth(host.getDepth() + 1); ProgressNotifier.update(index = host.getDepth(), name = item.name)
                }
                try {
                    val fileName = item.name
                    if (fileName.endsWith(".apks", true) || fileName.endsWith(".xapk", true)
                        || fileName.endsWith(".apkm", true)
                    ) {
                        withContext(Dispatchers.Main) { fileAnalyzer.fileName.value = item.name }
                        val results = when {
                            fileName.endsWith(".apks", true) -> fileAnalyzer.readXapkInfo(item.uri)
                            fileName.endsWith(".xapk", true) -> fileAnalyzer.readApkmInfo(item.uri)
                            else -> fileAnalyzer.readApksInfo(item.uri)
                        }
                        // A null result becomes an exception that the catch below turns into
                        // FAILED with the message "Analyze Failed".
                        if (results == null) throw Exception("Analyze Failed")

                        // Let the user pick the files to install unless all files are taken as they are
                        val selectedFiles = if (!useDeferred) {
                            // The first value tells whether the user confirmed a choice, and the
                            // second holds the chosen files.
                            val selectDeferred = CompletableDeferred<Pair<Boolean, List<ApkFileItem>?>>()
                            withContext(Dispatchers.Main) {
                                host.splitChoice.value = results to selectDeferred
                            }
                            // Suspends this coroutine until the UI completes the deferred; the
                            // loop makes no progress while it waits.
                            val (changed, selected) = selectDeferred.await()
                            if (!changed || selected == null) {
                                withContext(Dispatchers.Main) { host.setStatusForPath(item.id, DownloadStatus.FAILED, "Skipped") }
                                // A declined or empty choice marks the item FAILED with "Skipped"
                                // and moves to the next file without installing.
                                continue
                            }
                            selected
                        } else {
                            results.allFiles
                        }
                        withContext(Dispatchers.IO) {
                            ExpansionInstallLambda(ApkInstaller2.messages, selectedFiles, results)(this)
                        }
                        withContext(Dispatchers.Main) {
                            // Success here depends only on whether the install left any entries in
                            // the shared messages list.
                            host.setStatusForPath(item.id, if (ApkInstaller2.messages.isEmpty()) DownloadStatus.SUCCESS else DownloadStatus.FAILED, ApkInstaller2.messages.firstOrNull()?.errorMessage)
                        }
                    } else {
                        if (item.uri.scheme == "localapp") {
                            val packageName = item.uri.host ?: throw Exception("Invalid package name")
                            val context = App.context
                            val result = withContext(Dispatchers.IO) { RemoteInstallLambda(context, packageName, ApkInstaller2.messages)(this) }
                            withContext(Dispatchers.Main) {
                                host.setStatusForPath(item.id, if (result) DownloadStatus.SUCCESS else DownloadStatus.FAILED, ApkInstaller2.messages.firstOrNull()?.errorMessage)
                            }
                        } else {
                            val result = fileAnalyzer.installFromUri(item.uri)
                            withContext(Dispatchers.Main) {
                                host.setStatusForPath(item.id, if (result) DownloadStatus.SUCCESS else DownloadStatus.FAILED, ApkInstaller2.messages.firstOrNull()?.errorMessage)
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation ends the whole loop instead of being recorded
                    // as a failed item.
                    throw e
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        host.setStatusForPath(item.id, DownloadStatus.FAILED, e.message)
                    }
                }
            }
        } finally {
            // NonCancellable lets the reset run to completion even when the coroutine is being
            // cancelled.
            withContext(NonCancellable) { host.resetState(); ProgressNotifier.reset() }
        }
    }
}
