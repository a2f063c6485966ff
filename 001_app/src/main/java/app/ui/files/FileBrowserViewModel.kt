package app.ui.files

import actions.BrowserAction
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.R
import documents.DocumentNode
import app.bridge.FileInfo
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeSet
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import progress.DialogState
import app.ui2.ProgressNotifier
import shell.ShellCommandResult
import adb.CertEncoder
import shell.FileMetadata
import app.service.AppHelpers

class FileBrowserViewModel : ViewModel() {

    var currentEntries: List<FileInfo> = emptyList()
    val entries  = mutableStateOf<List<FileInfo>>(currentEntries)
    val loading  = mutableStateOf(false)
    val refreshing = mutableStateOf(false)
    val enabled = mutableStateOf(true)
    val query = mutableStateOf("")
    val sortMode = mutableStateOf(SortOrder.NAME_ASC)
    val currentPath = mutableStateOf("/sdcard")
    val showHidden = mutableStateOf(false)
    val listLoading = mutableStateOf(false)
    val selectionMode = mutableStateOf(false)
    val selection = MutableStateFlow<Set<String>>(emptySet())
    /**
     * This is the same flow object as selection, so writes through either name are seen by both.
     */
    val selectedItems = selection
    val hasLoaded = mutableStateOf(false)

    val messages = MutableLiveData<String?>()
    val message = mutableStateOf<String?>(null)

    /**
     * SupervisorJob keeps one failing operation from cancelling the others launched in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val resultCache = LinkedHashMap<String, Any>()
    var pendingResult: CompletableDeferred<Any?> = CompletableDeferred()

    val totalCount = MutableLiveData(0)
    val progressCount = MutableLiveData(0)
    val pendingName = mutableStateOf("")
    val pendingPath = mutableStateOf("")
    val pendingFiles = mutableListOf<PendingTransfer>()
    val isPasting = mutableStateOf(false)
    val isDeleting = mutableStateOf(false)
    val findClipboard = mutableStateOf("")
    val clipboardPath = mutableStateOf("")
    val erro = mutableStateOf("")
    val busy = mutableStateOf(false)
    val sourceUri = mutableStateOf<Uri?>(null)
    val targetUri = mutableStateOf<Uri?>(null)
    val treeUri = mutableStateOf<Uri?>(null)
    val dialogState = mutableStateOf(DialogState())
    val confirmVisible = mutableStateOf(false)
    val currentJob = mutableStateOf<Job?>(null)
    val operation = mutableStateOf(BrowserAction.UNKNOWN)
    val folderCount = mutableIntStateOf(0)
    val fileCount = mutableIntStateOf(0)
    val operationRunning = mutableStateOf(false)
    val copyDone = mutableStateOf(false)

    fun clearSelection() {
        selection.value = emptySet()
    }

    fun entryList(): List<FileInfo> = entries.value

    // Splits into directories and files, sorts each group and returns the files followed by the directories.
    fun sortFoldersFirst(items: List<FileInfo>): ArrayList<FileInfo> {
        val dirsList = ArrayList<FileInfo>()
        for (item in items) {
            if (item.isDirectory()) {
                dirsList.add(item)
            }
        }
        val filesList = ArrayList<FileInfo>()
        for (item in items) {
            if (!item.isDirectory()) {
                filesList.add(item)
            }
        }
        return ArrayList(sortByMode(filesList) + sortByMode(dirsList))
    }

    fun sortByMode(items: ArrayList<FileInfo>): List<FileInfo> = when (sortMode.value) {
        SortOrder.NAME_ASC -> items.sortedWith(compareBy { it.getName().lowercase() })
        SortOrder.NAME_DESC -> items.sortedWith(compareByDescending { it.getName().lowercase() })
        SortOrder.SIZE_ASC -> items.sortedWith(compareBy({ it.getLength() }, { it.getName().lowercase() }))
        SortOrder.SIZE_DESC -> items.sortedWith(compareByDescending<FileInfo> { it.getLength() }.thenBy { it.getName().lowercase() })
        // Names without a dot get an empty extension, so in ascending order they come before any
        // extension. Ties fall back to the lowercased name.
        SortOrder.EXT_ASC -> items.sortedWith(compareBy({ it.getName().substringAfterLast(".", "").lowercase() }, { it.getName().lowercase() },))
        SortOrder.EXT_DESC -> items.sortedWith(compareByDescending<FileInfo> { it.getName().substringAfterLast(".", "").lowercase() }.thenBy { it.getName().lowercase() })
        // There is no name tiebreak here. Because sortedWith is stable, equal timestamps keep
        // their input order.
        SortOrder.DATE_ASC -> items.sortedWith(compareBy { it.getLastModified() })
        SortOrder.DATE_DESC -> items.sortedWith(compareByDescending<FileInfo> { it.getLastModified() }.thenBy { it.getName().lowercase() })
    }

    // Fixed child listings for these paths instead of querying the device.
    val storageRoots = mapOf(
        "/data"                 to listOf("/data/local"),
        "/data/local"           to listOf("/data/local/tmp"),
        "/storage/emulated"     to listOf("/storage/emulated/0"),
    )

    fun loadPath(path: String, isRefresh: Boolean) {
        // A refresh keeps the old list in place until the new one arrives. Any other load clears
        // it first and sets loading.
        if (!isRefresh) {
            currentEntries = emptyList()
            entries.value = currentEntries
            loading.value = true
        }

        // Matched by exact string, so a path with a trailing slash is not treated as one of these
        // roots.
        val roots = storageRoots[path]
        if (roots != null) {
            currentPath.value = path
            val fakeEntries = roots.map { fullPath ->
                FileInfo(fullPath).apply {
                    setDirectory(true)
                    setSymlink(false)
                    setReadable(true)
                    setWriteable(false)
                    setLength(0)
                    setLastModified(0)
                }
            }
            // currentEntries keeps the unsorted listing, while entries holds the ordered list.
            currentEntries = fakeEntries
            entries.value = sortFoldersFirst(fakeEntries)
            loading.value = false
            refreshing.value = false
            return
        }

        currentPath.value = path
        // If App.fileClient is null, no request is made and the loading flags stay as set above.
        App.fileClient?.newFilesCall(0, currentPath.value)
            ?.enqueue { files: List<FileInfo> ->
                currentEntries = files
                entries.value = sortFoldersFirst(files)
                loading.value = false
                refreshing.value = false
            }
    }

    /**
     * Selection is cleared because the reloaded listing may no longer hold the selected paths.
     */
    fun refresh(isRefresh: Boolean) {
        selection.value = emptySet()
        loadPath(currentPath.value, isRefresh)
    }

    fun resetState() {
        pendingName.value = ""
        pendingPath.value = ""
        folderCount.intValue = 0
        fileCount.intValue = 0
        dialogState.value = DialogState()
        pendingFiles.clear()
        isPasting.value = false
        isDeleting.value = false
        erro.value = ""
        sourceUri.value = null
        targetUri.value = null
        treeUri.value = null
        ProgressNotifier.reset()
    }

    fun isJobRunning(): Boolean = currentJob.value?.isActive == true

    fun startOperation(
        paths: Set<FileInfo>,
        isDeleting: BrowserAction,
        callback: (BrowserAction) -> Int,
    ) {
        pendingName.value = ""
        pendingPath.value = ""
        dialogState.value = DialogState()
        // The parameter named isDeleting holds the action, so this. is needed to reach the state
        // flag rather than the parameter.
        this.isDeleting.value = false
        operation.value = isDeleting
        operationRunning.value = true
        ProgressNotifier.reset()

        // Items run one after another on the IO scope. A failed item does not stop the rest, and
        // the callback runs on Main after the last one.
        currentJob.value = scope.launch {
            for (item in paths) {
                runFileOperation(isDeleting, item)
            }
            withContext(Dispatchers.Main) {
                operationRunning.value = false
                callback(isDeleting)
            }
        }
    }

    suspend fun copyTreeToDevice(uri: Uri): Map<*, *> {
        val context = AppHelpers.getAppContext()
        // ProgressNotifier's cancel action cancels whatever job is in currentJob when it is
        // invoked.
        ProgressNotifier.cancelAction = {
            currentJob.value?.cancel()
        }

        val allFiles = ArrayList<PendingTransfer>()
        val treeDoc = DocumentNode(
            4,
            context,
            DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)),
        )
        val folderName = treeDoc.name() ?: "uploaded_folder"
        val destPath = "${currentPath.value}/$folderName"

        // Each top-level child starts with its own name as the base, so every queued file carries
        // its path relative to the picked folder, such as "photos/a.jpg".
        for (child in treeDoc.listFiles()) {
            collectFiles(allFiles, child, child.name() ?: "unknown")
        }

        withContext(Dispatchers.Main) {
            pendingFiles.clear()
            pendingFiles.addAll(allFiles)
        }

        ProgressNotifier.update(
            message = AppHelpers.getAppContext().getString(R.string.build_list),
        )

        val downloadedFiles = ArrayList<FileMetadata>()
        for (file in allFiles) {
            val metadata = CertEncoder.findFile(
                context,
                file.sourceUri,
                "$destPath/${file.relativePath}"
            )
            if (metadata != null) {
                downloadedFiles.add(metadata)
            }
        }

        // When no file resolved to metadata, nothing is created on the device and an empty map is
        // returned.
        if (downloadedFiles.isEmpty()) return emptyMap<Any, Any>()

        val parentDirs = ArrayList<String>()
        for (meta in downloadedFiles) {
            val path = meta.path
            parentDirs.add(
                path.substringBeforeLast("/", path)
            )
        }
        // The TreeSet drops duplicate parent directories so each mkdir runs once. A failure for
        // one directory is ignored and the rest are still attempted.
        val uniqueDirs = TreeSet<String>()
        uniqueDirs.addAll(parentDirs)
        for (dir in uniqueDirs) {
            try {
                App.shellExecutor.runShell("mkdir -p ${shellQuote(dir)}", true)
            } catch (e: Exception) {
            }
        }

        withContext(Dispatchers.Main) {
            isPasting.value = true
        }

        val filesTotalBytes = downloadedFiles.sumOf { it.size }
        val startTime = System.currentTimeMillis()
        var progressIndex = 0

        ProgressNotifier.update(
            total = filesTotalBytes,
            totalCount = allFiles.size,
        )

        // The transferFiles result is returned as is. Any exception yields an empty map, and the
        // progress notifier is reset on Main in every case.
        return try {
            App.shellExecutor.transferFiles(
                downloadedFiles,
                onProgress = { progress, bytesRead ->
                    progressIndex = progress.toInt()
                    progressCount.postValue(progressIndex)
                },
                onFinish = { status, exitCode ->
                },
                isCancelled = {
                    false
                }
            )
        } catch (e: Exception) {
            Logger.debug()
            emptyMap<Any, Any>()
        } finally {
            withContext(Dispatchers.Main) {
                ProgressNotifier.reset()
            }
        }
    }

    private suspend fun runFileOperation(
        action: BrowserAction,
        source: FileInfo,
    ): Boolean {
        var success = false
        val target = currentPath
        val command = when (action) {
            BrowserAction.DELETE -> "rm -r ${shellQuote(source.getPath())}"
            // The destination is read from currentPath each time a command is built, so it follows
            // the path current at that moment, not the one when the operation started.
            BrowserAction.COPY -> "cp -rf ${shellQuote(source.getPath())} ${shellQuote(target.value)}"
            BrowserAction.MOVE -> "mv ${shellQuote(source.getPath())} ${shellQuote(target.value)}"
            else -> return false
        }
        val result = App.shellExecutor.runShell(command, true)
        // A null result counts as failure, and only exit code 0 counts as success.
        if (result != null) {
            result.getText()
            success = result.exitCode == 0
        }
        return success
    }

    // Wraps a value in single quotes so the shell treats it as one literal argument.
    private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"

    private fun notifyMediaScanner(context: Context, file: File) {
        try {
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath), null, null,
            )
        } catch (e: Exception) {
            Logger.debug()
        }
    }

    private fun collectFiles(files: ArrayList<PendingTransfer>, doc: DocumentNode, basePath: String) {
        if (doc.isDirectory()) {
            for (child in doc.listFiles()) {
                val nextPath = if (basePath.isNotEmpty()) "$basePath/${child.name()}" else child.name() ?: "unknown"
                collectFiles(files, child, nextPath)
            }
        } else {
            val mime = ShellCommandResult.get(doc.context, doc.uri, "mime_type")
            // Only entries reporting a non-empty MIME type other than the directory type are
            // queued. Anything else is skipped without notice.
            if (!"vnd.android.document/directory".equals(mime) && !TextUtils.isEmpty(mime)) {
                val docName = doc.name()
                files.add(PendingTransfer(doc.documentUri(), basePath, docName ?: "unknown"))
            }
        }
    }

    /**
     * Adds " (n)" before the last extension until no such file exists in destDir. For example,
     * with "a.txt" and "a (1).txt" present it returns "a (2).txt", and "x.tar.gz" becomes "x.tar
     * (1).gz".
     */
    private fun uniqueFileName(destDir: File, fileName: String): String {
        if (!File(destDir, fileName).exists()) return fileName
        val baseName = if (fileName.contains(".")) fileName.substringBeforeLast(".", fileName) else fileName
        val ext = if (fileName.contains(".")) ".${fileName.substringAfterLast(".")}" else ""
        var candidate = "$baseName (1)$ext"
        var count = 1
        while (File(destDir, candidate).exists()) {
            candidate = "$baseName (${++count})$ext"
        }
        return candidate
    }
}
