/*
 * Downloads a remote file or directory tree over adb into the device's public Downloads folder.
 * invoke first turns the entry into a list of DownloadTask pairs of local file and remote path;
 * for a directory it does this by recursing through mapRemoteToLocal, which lists each level
 * through ServerApi. It then adds up the remote sizes with a shell stat call and pulls each file
 * in list order. Existing local files are resolved through view model dialogs, whose answer is
 * awaited on conflictDeferred, and sticky "all" answers are kept in two local variables. UI calls
 * are switched to the Main dispatcher, and ProgressNotifier is reset in finally however the job
 * ends.
 */
package app.ui.files

import adb.ConflictResolution
import android.os.Environment
import app.bridge.FileInfo
import timber.log.Timber
import app.ui2.ProgressNotifier
import dev.talbera.atvtools.api.ServerApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Downloads a remote file or directory into the public Downloads folder,
 * asking how to resolve conflicts with files that already exist locally.
 */
class FileDownloadJob(
    private val fileInfo: FileInfo,
    private val viewModel: FileManagerViewModel
) {

    /**
     * The CANCEL branches use a plain return inside the inline forEachIndexed lambda, so they
     * leave invoke itself and skip the completion summary; the finally block still runs.
     */
    @Suppress("CognitiveComplexMethod")
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.showPreparingDownload()
        }
        try {
            val downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
            if (!downloadsDir.exists()) downloadsDir.mkdirs()

            val fileName = fileInfo.getFileName()
            // require throws IllegalArgumentException, which the outer catch turns into showError.
            // A name such as ".." resolves to the parent of Downloads and is rejected, and a name
            // that resolves to Downloads itself fails the inequality check.
            require(isInsideDir(downloadsDir, File(downloadsDir, fileName))) { "Invalid file name: $fileName" }

            // Build list of all files to download (handles directories recursively)
            val filesToDownload = mutableListOf<DownloadTask>()
            if (fileInfo.isDirectory) {
                // Children land below Downloads/<fileName>, and each level is checked again
                // against its own parent inside mapRemoteToLocal.
                mapRemoteToLocal(filesToDownload, fileInfo.getPath(), File(downloadsDir, fileName))
            } else {
                filesToDownload.add(DownloadTask(File(downloadsDir, fileName), fileInfo.getPath()))
            }

            withContext(Dispatchers.Main) {
                viewModel.showDownloadStarted(filesToDownload.size)
            }

            // Place every task below the target entry in Downloads
            val target = File(downloadsDir, fileName)
            if (fileInfo.isDirectory) target.mkdirs()
            // Re-roots each task under target. For a directory, Downloads/Photos/a/b.jpg becomes
            // relative "a/b.jpg" and then target/a/b.jpg; a single file maps straight to target.
            filesToDownload.forEachIndexed { index, task ->
                val localFile = if (fileInfo.isDirectory) {
                    File(target, task.localFile.relativeTo(File(downloadsDir, fileInfo.getFileName())).path)
                } else {
                    target
                }
                filesToDownload[index] = DownloadTask(localFile, task.remotePath)
            }

            // overwrite remembers a REPLACE_ALL, SKIP_ALL or KEEP_BOTH_ALL answer for ordinary
            // conflicts. readOnlyResolution remembers a separate answer for read-only files met
            // while REPLACE_ALL is in force.
            var overwrite: ConflictResolution? = null
            var readOnlyResolution: ConflictResolution? = null

            // Sum up remote sizes for progress reporting
            var totalSize = 0L
            for (task in filesToDownload) {
                try {
                    val stat = withContext(Dispatchers.IO) {
                        // stat -c %s prints the size in bytes. Each single quote is rewritten as
                        // '\'' so the path stays one shell word, for example it's.txt becomes
                        // 'it'\''s.txt'.
                        App.adb.runShell("stat -c %s '${task.remotePath.replace("'", "'\\''")}'", false)
                    }
                    if (stat != null) {
                        // Output that does not parse as a number adds zero, so totalSize can be
                        // lower than the real total.
                        totalSize += stat.output.trim().toLongOrNull() ?: 0L
                    }
                } catch (e: Exception) {
                    // A size that can't be read just doesn't count towards the total
                }
            }
            ProgressNotifier.update(isRunning = true, total = totalSize, totalCount = filesToDownload.size)

            var successCount = 0
            var failedCount = 0
            var skippedCount = 0
            var downloadedSize = 0L
            val startTime = System.currentTimeMillis()
            var currentFileBytes = 0L

            // Download files one by one, asking how to resolve conflicts with existing files
            filesToDownload.forEachIndexed { index, task ->
                if (viewModel.isDownloadCancelled) return@forEachIndexed
                withContext(Dispatchers.Main) {
                    viewModel.onFileDownloadStarted(index, task)
                }
                var targetFile = task.localFile
                if (targetFile.exists()) {
                    val applyToAll = overwrite
                    // overwrite is only ever assigned one of the three "all" values, so in
                    // practice a prompt is needed whenever no sticky answer exists yet.
                    val promptNeeded = !(applyToAll != null && (applyToAll == ConflictResolution.REPLACE_ALL ||
                        applyToAll == ConflictResolution.SKIP_ALL ||
                        applyToAll == ConflictResolution.KEEP_BOTH_ALL))
                    if (promptNeeded) {
                        withContext(Dispatchers.Main) {
                            viewModel.showConflictDialog(task, targetFile)
                        }
                        // Suspends this job until the view model completes conflictDeferred with
                        // the user's choice.
                        val resolution = viewModel.conflictDeferred.await()
                        if (resolution == ConflictResolution.REPLACE_ALL ||
                            resolution == ConflictResolution.SKIP_ALL ||
                            resolution == ConflictResolution.KEEP_BOTH_ALL
                        ) {
                            overwrite = resolution
                        }
                        when (resolution) {
                            ConflictResolution.REPLACE, ConflictResolution.REPLACE_ALL -> {
                                // If the existing file cannot be deleted, the task counts as
                                // failed and no pull is attempted.
                                if (!targetFile.delete()) {
                                    Timber.w("Could not delete ${targetFile.absolutePath}")
                                    failedCount++
                                    withContext(Dispatchers.Main) {
                                        viewModel.showDeleteFailed(targetFile)
                                    }
                                    return@forEachIndexed
                                }
                            }
                            ConflictResolution.SKIP, ConflictResolution.SKIP_ALL -> {
                                skippedCount++
                                return@forEachIndexed
                            }
                            ConflictResolution.KEEP_BOTH, ConflictResolution.KEEP_BOTH_ALL -> {
                                // parentFile is not null here, because every target lies below the
                                // Downloads folder.
                                targetFile = File(
                                    targetFile.parentFile,
                                    viewModel.generateUniqueName(targetFile.parentFile!!, targetFile.name)
                                )
                            }
                            ConflictResolution.CANCEL -> {
                                withContext(Dispatchers.Main) {
                                    viewModel.onDownloadCancelled()
                                }
                                // Leaves invoke entirely, so no further tasks are processed.
                                return
                            }
                        }
                    } else {
                        // Reached only when overwrite holds a sticky "all" answer, which is then
                        // applied without asking.
                        val canWrite = targetFile.canWrite()
                        val resolution = overwrite
                        // "Replace all" can't overwrite a read-only file, so that case gets its own choice
                        val readOnly = resolution == ConflictResolution.REPLACE_ALL && !canWrite
                        if (!readOnly) {
                            // resolution cannot be null here, so else only absorbs the
                            // single-choice values, which are never stored.
                            when (resolution) {
                                ConflictResolution.REPLACE_ALL -> {
                                    if (!targetFile.delete()) {
                                        Timber.w("Could not delete ${targetFile.absolutePath}")
                                        failedCount++
                                        withContext(Dispatchers.Main) {
                                            viewModel.showDeleteFailed(targetFile)
                                        }
                                        return@forEachIndexed
                                    }
                                }
                                ConflictResolution.SKIP_ALL -> {
                                    skippedCount++
                                    return@forEachIndexed
                                }
                                ConflictResolution.KEEP_BOTH_ALL -> {
                                    targetFile = File(
                                        targetFile.parentFile,
                                        viewModel.generateUniqueName(targetFile.parentFile!!, targetFile.name)
                                    )
                                }
                                else -> {}
                            }
                        } else {
                            val readOnlyChoice = readOnlyResolution
                            if (readOnlyChoice == null) {
                                withContext(Dispatchers.Main) {
                                    viewModel.showReadOnlyConflictDialog(task)
                                }
                                val choice = viewModel.conflictDeferred.await()
                                // Only SKIP_ALL and KEEP_BOTH_ALL are remembered. A REPLACE answer
                                // falls through to else, and the pull then runs onto the existing
                                // file.
                                if (choice == ConflictResolution.SKIP_ALL || choice == ConflictResolution.KEEP_BOTH_ALL) {
                                    readOnlyResolution = choice
                                }
                                when (choice) {
                                    ConflictResolution.SKIP, ConflictResolution.SKIP_ALL -> {
                                        skippedCount++
                                        return@forEachIndexed
                                    }
                                    ConflictResolution.KEEP_BOTH, ConflictResolution.KEEP_BOTH_ALL -> {
                                        targetFile = File(
                                            targetFile.parentFile,
                                            viewModel.generateUniqueName(targetFile.parentFile!!, targetFile.name)
                                        )
                                    }
                                    ConflictResolution.CANCEL -> {
                                        withContext(Dispatchers.Main) {
                                            viewModel.onDownloadCancelled()
                                        }
                                        return
                                    }
                                    else -> {}
                                }
                            } else {
                                // readOnlyChoice can only be SKIP_ALL or KEEP_BOTH_ALL here,
                                // because those are the only values ever stored.
                                when (readOnlyChoice) {
                                    ConflictResolution.SKIP_ALL -> {
                                        skippedCount++
                                        return@forEachIndexed
                                    }
                                    ConflictResolution.KEEP_BOTH_ALL -> {
                                        targetFile = File(
                                            targetFile.parentFile,
                                            viewModel.generateUniqueName(targetFile.parentFile!!, targetFile.name)
                                        )
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }

                // Creates an empty file and its parent folders before the pull. A creation failure
                // is only logged, and the pull is still tried.
                if (!targetFile.exists()) {
                    targetFile.parentFile?.mkdirs()
                    try {
                        targetFile.createNewFile()
                    } catch (e: Exception) {
                        Timber.e("Could not create ${targetFile.absolutePath}")
                    }
                }

                try {
                    // Cancellation is checked again just before each pull. A cancelled pull reads
                    // as unsuccessful, so the file is counted as failed and deleted.
                    val success = !viewModel.isDownloadCancelled && App.adb.pullFile(targetFile, task.remotePath)
                    currentFileBytes = targetFile.length()
                    // Reports bytes from completed files plus the current file's local length,
                    // measured against the stat-based total.
                    viewModel.updateDownloadProgress(downloadedSize + currentFileBytes, startTime, totalSize, targetFile)
                    // A pull that reports success but leaves a missing or empty file is counted in
                    // no tally, and the file is kept.
                    if (success && targetFile.exists() && targetFile.length() > 0L) {
                        successCount++
                        downloadedSize += targetFile.length()
                        viewModel.scanFile(App.context, targetFile)
                    } else if (!success) {
                        failedCount++
                        targetFile.delete()
                    }
                } catch (e: Throwable) {
                    Timber.e("Failed to download ${targetFile.name}")
                    failedCount++
                    withContext(Dispatchers.Main) {
                        viewModel.onFileDownloadFailed(targetFile, e)
                    }
                    targetFile.delete()
                }
            }

            withContext(Dispatchers.Main) {
                // Gets the skipped count and the full task list, not the success or failure
                // counts.
                viewModel.showCompletionSummary(skippedCount, filesToDownload, fileName)
            }

        } catch (e: Throwable) {
            Timber.e("Download failed")
            withContext(Dispatchers.Main) {
                viewModel.showError(e.message ?: "")
            }
        } finally {
            // NonCancellable lets the reset run even when the surrounding coroutine is being
            // cancelled.
            withContext(NonCancellable + Dispatchers.Main) {
                ProgressNotifier.reset()
            }
        }
    }

    /**
     * Depth-first walk of one remote directory: files are appended to out in listing order, and
     * subdirectories recurse before later siblings. A null, unsuccessful or bodiless response adds
     * nothing, and the gap is not reported.
     */
    private suspend fun mapRemoteToLocal(out: MutableList<DownloadTask>, remotePath: String, localBase: File) {
        val listResponse = withContext(Dispatchers.IO) {
            // Requests page 0 of the listing for remotePath from the server on the adb host.
            ServerApi.create(App.adb.host).getFilesByPath(0, remotePath).execute()
        }
        if (listResponse == null || !listResponse.isSuccessful) return
        val json = listResponse.body()?.data ?: return
        // The TypeToken keeps the generic List<FileInfo> type, so Gson builds FileInfo objects
        // rather than maps.
        val type = object : TypeToken<List<FileInfo>>() {}.type
        val children: List<FileInfo> = Gson().fromJson(json, type)

        for (child in children) {
            val localChild = File(localBase, child.getFileName())
            // Stops a child name such as "../x" from writing outside this directory's local
            // counterpart.
            if (!isInsideDir(localBase, localChild)) {
                Timber.w("Skipping entry with invalid name in $remotePath")
                continue
            }
            if (child.isDirectory) {
                mapRemoteToLocal(out, child.getPath(), localChild)
            } else {
                out.add(DownloadTask(localChild, child.getPath()))
            }
        }
    }

    /**
     * canonicalFile resolves ".." and symlinks before the comparison. File.startsWith compares
     * whole path components, so /sdcard/Download2 is not inside /sdcard/Download, and base itself
     * is rejected by the inequality.
     */
    private fun isInsideDir(base: File, file: File): Boolean {
        val basePath = base.canonicalFile
        val filePath = file.canonicalFile
        return filePath != basePath && filePath.startsWith(basePath)
    }
}
