/*
 * Holds the state of a remote file browser for a device reached through adb, a shell executor and
 * a companion server, and runs its file operations. Listings come from filesCall on a background
 * scope and are kept unsorted in currentEntries, then published sorted, with folders first, into
 * entries. Copy, move, delete and rename run as single-quoted shell commands. Uploads first copy
 * each picked document into the app cache, then pushAll pushes them one by one with progress and
 * conflict prompts. A conflict pauses the worker on conflictDeferred until resolveConflict
 * completes it from the dialog, and progress is written to both dialogState and ProgressNotifier.
 */
package app.ui.files

import dev.talbera.atvtools.utils.plainFileName
import actions.BrowserAction
import adb.ConflictResolution
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dev.talbera.atvtools.App
import dev.talbera.atvtools.MainActivity
import dev.talbera.atvtools.PremiumActivity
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
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.ui2.PendingItem
import app.ui2.ProgressNotifier
import app.service.dependencies
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.atvtools.api.ServerApi

class FileBrowserViewModel : ViewModel() {

    /**
     * The last listing in server order; sorting is always reapplied to this list, so changing the
     * sort order never needs a reload.
     */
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
    /**
     * Holds paths rather than FileInfo objects; selectedFiles maps them back through entries, so a
     * selected path that is no longer listed drops out.
     */
    val selection = MutableStateFlow<Set<String>>(emptySet())
    /**
     * The same flow under a second name, not a copy.
     */
    val selectedItems = selection
    val hasLoaded = mutableStateOf(false)

    val messages = MutableLiveData<String?>()
    val message = mutableStateOf<String?>(null)

    /**
     * Uses IO for network and shell calls, with a SupervisorJob so that one failing launch does
     * not cancel the others.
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
    val dialogState = mutableStateOf(PendingItem())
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

    // Splits into directories and files, sorts each group and returns the directories followed by the files.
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
        // Example: [b.txt, Music/, A.txt] under NAME_ASC gives [Music/, A.txt, b.txt], because
        // directories always come before files whatever the mode.
        return ArrayList(sortByMode(dirsList) + sortByMode(filesList))
    }

    /**
     * Names are compared in lowercase so that case does not split the order, and size, extension
     * and DATE_DESC ties fall back to the name. A name without a dot has the extension key "", so
     * it comes first in EXT_ASC.
     */
    fun sortByMode(items: ArrayList<FileInfo>): List<FileInfo> = when (sortMode.value) {
        SortOrder.NAME_ASC -> items.sortedWith(compareBy { it.getName().lowercase() })
        SortOrder.NAME_DESC -> items.sortedWith(compareByDescending { it.getName().lowercase() })
        SortOrder.SIZE_ASC -> items.sortedWith(compareBy({ it.getLength() }, { it.getName().lowercase() }))
        SortOrder.SIZE_DESC -> items.sortedWith(compareByDescending<FileInfo> { it.getLength() }.thenBy { it.getName().lowercase() })
        SortOrder.EXT_ASC -> items.sortedWith(compareBy({ it.getName().substringAfterLast(".", "").lowercase() }, { it.getName().lowercase() },))
        SortOrder.EXT_DESC -> items.sortedWith(compareByDescending<FileInfo> { it.getName().substringAfterLast(".", "").lowercase() }.thenBy { it.getName().lowercase() })
        SortOrder.DATE_ASC -> items.sortedWith(compareBy { it.getLastModified() })
        SortOrder.DATE_DESC -> items.sortedWith(compareByDescending<FileInfo> { it.getLastModified() }.thenBy { it.getName().lowercase() })
    }

    // Fixed child listings for these paths instead of querying the device.
    val storageRoots = mapOf(
        "/data"                 to listOf("/data/local"),
        "/data/local"           to listOf("/data/local/tmp"),
        "/storage/emulated"     to listOf("/storage/emulated/0"),
    )

    /**
     * A non-refresh load clears the list and shows the spinner, while a refresh keeps the old
     * entries visible until the new ones arrive. Paths in storageRoots are answered at once
     * without a server call.
     */
    fun loadPath(path: String, isRefresh: Boolean) {
        if (!isRefresh) {
            currentEntries = emptyList()
            entries.value = currentEntries
            loading.value = true
        }

        val roots = storageRoots[path]
        if (roots != null) {
            // Synthetic entries are directories that are readable but not writable, with zero size
            // and date.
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
            // The unsorted list is kept so that setSortOrder can sort it again.
            currentEntries = fakeEntries
            entries.value = sortFoldersFirst(fakeEntries)
            loading.value = false
            refreshing.value = false
            return
        }

        currentPath.value = path
        // A failed call leaves an empty list (the empty state).
        scope.launch {
            // Type 0 is the plain listing request; a null answer becomes an empty list.
            val files = filesCall(0, path) ?: emptyList()
            withContext(Dispatchers.Main) {
                // If the user opened another folder while this call was in flight, the stale
                // result is dropped and the newer load fills the list. hasLoaded is set only here,
                // so the empty state can only appear after a real server listing.
                if (currentPath.value != path) return@withContext
                currentEntries = files
                entries.value = sortFoldersFirst(files)
                loading.value = false
                refreshing.value = false
                hasLoaded.value = true
            }
        }
    }

    /**
     * The selection is cleared because the selected paths may not exist in the reloaded listing.
     */
    fun refresh(isRefresh: Boolean) {
        selection.value = emptySet()
        loadPath(currentPath.value, isRefresh)
    }

    /**
     * Clears transfer and dialog state and resets the shared notifier.
     */
    fun resetState() {
        pendingName.value = ""
        pendingPath.value = ""
        folderCount.intValue = 0
        fileCount.intValue = 0
        dialogState.value = PendingItem()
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

    /**
     * The isDeleting parameter carries the action. Items run one at a time in a single job, each
     * result is ignored, and callback runs on Main only after every item has been tried.
     */
    fun startOperation(
        paths: Set<FileInfo>,
        isDeleting: BrowserAction,
        callback: (BrowserAction) -> Int,
    ) {
        pendingName.value = ""
        pendingPath.value = ""
        dialogState.value = PendingItem()
        this.isDeleting.value = false
        operation.value = isDeleting
        operationRunning.value = true
        ProgressNotifier.reset()

        // The job is stored so that isJobRunning and the notifier's cancel action can reach it.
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

    /**
     * Walks a picked document tree, copies every file into the cache, creates the remote folders
     * and pushes the files. It returns an empty map when the tree cannot be opened, when no file
     * could be cached, or when pushing throws.
     */
    suspend fun copyTreeToDevice(uri: Uri): Map<*, *> {
        val context = App.context
        // Cancels whichever job is current when the action fires, not one captured here.
        ProgressNotifier.cancelAction = {
            currentJob.value?.cancel()
        }

        val allFiles = ArrayList<PendingTransfer>()
        val treeDoc = DocumentNode.fromTreeUri(context, uri) ?: return emptyMap<Any, Any>()
        val folderName = treeDoc.name ?: "uploaded_folder"
        // Example: currentPath "/sdcard" and a tree named "Music" give "/sdcard/Music".
        val destPath = "${currentPath.value}/$folderName"

        for (child in treeDoc.listFiles()) {
            // Each top-level child starts its relative path with its own name, and collectFiles
            // extends it for deeper levels.
            collectFiles(allFiles, child, child.name ?: "unknown")
        }

        // pendingFiles is replaced on Main because the UI reads it.
        withContext(Dispatchers.Main) {
            pendingFiles.clear()
            pendingFiles.addAll(allFiles)
        }

        ProgressNotifier.update(
            message = context.getString(R.string.build_list),
        )

        val downloadedFiles = ArrayList<UploadItem>()
        for (file in allFiles) {
            val metadata = cacheCopy(
                context,
                file.sourceUri,
                "$destPath/${file.relativePath}"
            )
            // A document that fails to copy is skipped instead of stopping the upload.
            if (metadata != null) {
                downloadedFiles.add(metadata)
            }
        }

        if (downloadedFiles.isEmpty()) return emptyMap<Any, Any>()

        // The parent is everything before the last slash, so "/sdcard/Music/a/b.mp3" gives
        // "/sdcard/Music/a"; a path with no slash is kept whole.
        val parentDirs = ArrayList<String>()
        for (meta in downloadedFiles) {
            val path = meta.remotePath
            parentDirs.add(
                path.substringBeforeLast("/", path)
            )
        }
        // The TreeSet removes duplicate folders and orders them. Failures of mkdir -p are ignored
        // here because pushAll creates each folder again before its push.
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

        // Totals are taken from the cached copies, which are the bytes that will actually be
        // pushed.
        val filesTotalBytes = downloadedFiles.sumOf { it.file.length() }
        val startTime = System.currentTimeMillis()
        var progressIndex = 0

        ProgressNotifier.update(
            total = filesTotalBytes,
            totalCount = allFiles.size,
        )

        return try {
            pushAll(downloadedFiles, filesTotalBytes, startTime)
        } catch (e: Exception) {
            Logger.debug()
            emptyMap<Any, Any>()
        } finally {
            // NonCancellable lets the notifier reset even when the job was cancelled.
            withContext(NonCancellable + Dispatchers.Main) {
                ProgressNotifier.reset()
            }
        }
    }

    /**
     * Returns true only when the command exits 0; a null shell result counts as failure, and
     * actions other than delete, copy and move return false without running anything.
     */
    private suspend fun runFileOperation(
        action: BrowserAction,
        source: FileInfo,
    ): Boolean {
        var success = false
        // COPY and MOVE target the folder that is open when the command is built, not the one
        // where the items were chosen.
        val target = currentPath
        val command = when (action) {
            BrowserAction.DELETE -> "rm -r ${shellQuote(source.getPath())}"
            BrowserAction.COPY -> "cp -rf ${shellQuote(source.getPath())} ${shellQuote(target.value)}"
            BrowserAction.MOVE -> "mv ${shellQuote(source.getPath())} ${shellQuote(target.value)}"
            else -> return false
        }
        val result = App.shellExecutor.runShell(command, true)
        if (result != null) {
            result.text
            success = result.exitCode == 0
        }
        return success
    }

    // Wraps a value in single quotes so the shell treats it as one literal argument.
    private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"

    /**
     * Any error from the scanner is logged and swallowed.
     */
    private fun notifyMediaScanner(context: Context, file: File) {
        try {
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath), null, null,
            )
        } catch (e: Exception) {
            Logger.debug()
        }
    }

    /**
     * Directories are descended into. A file is added with its relative path as basePath only when
     * its MIME type is non-empty and is not the directory type, so files with no type are left
     * out. Example: a child folder "a" holding "b.mp3" yields the relative path "a/b.mp3".
     */
    private fun collectFiles(files: ArrayList<PendingTransfer>, doc: DocumentNode, basePath: String) {
        if (doc.isDirectory) {
            for (child in doc.listFiles()) {
                // With an empty base, the child's own name starts the path.
                val nextPath = if (basePath.isNotEmpty()) "$basePath/${child.name}" else child.name ?: "unknown"
                collectFiles(files, child, nextPath)
            }
        } else {
            val mime = doc.type
            if (!"vnd.android.document/directory".equals(mime) && !TextUtils.isEmpty(mime)) {
                val docName = doc.name
                files.add(PendingTransfer(doc.uri, basePath, docName ?: "unknown"))
            }
        }
    }

    /**
     * Example: if "clip.mp4" and "clip (1).mp4" both exist in destDir, the result is "clip
     * (2).mp4"; a name without a dot gets no extension, as in "readme (1)".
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

    // ---- What the screen, FileItems and FileDownloadJob read besides the members above ----

    val isLoading get() = loading
    /**
     * Both getters return the same state objects as loading and refreshing.
     */
    val isRefreshing get() = refreshing
    val showNewFolderDialog = mutableStateOf(false)
    val showDeleteDialog = mutableStateOf(false)
    /** The download whose local target exists; the conflict dialog answers through conflictDeferred. */
    val conflictTask = mutableStateOf<DownloadTask?>(null)
    val conflictReadOnly = mutableStateOf(false)
    /**
     * It is replaced each time a conflict dialog opens, so a waiter must read it only after the
     * show call; pushAll awaits it only after showConflictDialog has returned.
     */
    var conflictDeferred = CompletableDeferred<ConflictResolution>()
    /**
     * Volatile, so a change made on one thread is seen by a download running on another.
     */
    @Volatile var isDownloadCancelled = false
    /** Paths copied or cut for pasting into another folder, and whether it was a cut. */
    val clipboard = mutableStateOf<Set<FileInfo>>(emptySet())
    val clipboardAction = mutableStateOf(BrowserAction.UNKNOWN)

    /**
     * The preferences are looked up again on every access.
     */
    private val prefs get() = App.context.getSharedPreferences("file_manager", Context.MODE_PRIVATE)

    init {
        // The saved value is an enum ordinal: reordering SortOrder changes what saved values mean,
        // and an out-of-range value falls back to NAME_ASC.
        sortMode.value = SortOrder.entries.getOrNull(prefs.getInt("sort_order", 0)) ?: SortOrder.NAME_ASC
    }

    /**
     * False until at least one server listing has finished, so a fresh screen shows the spinner
     * instead of an empty message.
     */
    fun showEmptyState(): Boolean = !loading.value && hasLoaded.value && entries.value.isEmpty()

    fun setSortOrder(order: SortOrder) {
        sortMode.value = order
        prefs.edit().putInt("sort_order", order.ordinal).apply()
        // Re-sorts the cached listing instead of loading it again.
        entries.value = sortFoldersFirst(currentEntries)
    }

    /** The server's files call (GET http://<TV>:15020/files?type=&path=); null when it failed. */
    fun filesCall(type: Int, path: String): List<FileInfo>? = try {
        // A missing body or a code other than 200 gives null, and null data parses as an empty
        // list.
        val body = ServerApi.create(App.adb.host).getFilesByPath(type, path).execute().body()
        if (body == null || body.code != 200) null
        else Gson().fromJson<List<FileInfo>>(body.data ?: "[]", object : TypeToken<List<FileInfo>>() {}.type)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /** A files call that does something on the TV (create folder, open on the TV): true when it answered 200. */
    fun fileAction(action: dev.talbera.atvtools.screens.main.files.FileActions, path: String): Boolean = try {
        // The action's ordinal is sent as the type, so the order of FileActions must match the
        // types the server expects.
        ServerApi.create(App.adb.host).getFilesByPath(action.ordinal, path).execute().body()?.code == 200
    } catch (e: Exception) {
        Logger.e(e)
        false
    }

    fun open(file: FileInfo) {
        // Opening anything other than a directory does nothing here.
        if (file.isDirectory) loadPath(file.path, false)
    }

    fun onRootClick() = loadPath("/", false)

    /**
     * Example: segments ["sdcard", "Music", "x"] with index 1 load "/sdcard/Music".
     */
    fun onSegmentClick(segments: List<String>, index: Int) =
        loadPath("/" + segments.take(index + 1).joinToString("/"), false)

    /** Back: selection first, then the parent folder; false at the root (the screen then closes). */
    fun back(): Boolean {
        if (selection.value.isNotEmpty()) {
            clearSelection()
            return true
        }
        // "/" trims to "", which returns false. "/sdcard" goes up to "/" through ifEmpty, and
        // "/sdcard/Music/" goes up to "/sdcard".
        val path = currentPath.value.trimEnd('/')
        if (path.isEmpty()) return false
        loadPath(path.substringBeforeLast('/').ifEmpty { "/" }, false)
        return true
    }

    fun toggleSelection(file: FileInfo) {
        selection.value = if (file.path in selection.value) selection.value - file.path else selection.value + file.path
    }

    fun selectAll() {
        selection.value = entries.value.map { it.path }.toSet()
    }

    fun invertSelection() {
        // Each listed path flips: selected paths become unselected and the rest become selected.
        selection.value = entries.value.map { it.path }.filter { it !in selection.value }.toSet()
    }

    fun selectedFiles(): Set<FileInfo> = entries.value.filter { it.path in selection.value }.toSet()

    /** Copy or cut the selection; paste() runs cp -rf or mv into the folder open then. */
    fun copySelection(action: BrowserAction) {
        // Holds a snapshot of FileInfo objects, so later listing changes do not alter what will be
        // pasted.
        clipboard.value = selectedFiles()
        clipboardAction.value = action
        clearSelection()
    }

    /** Called after a paste (FilesActivity as the copy/move target picker finishes then). */
    var onPasted: ((Boolean) -> Unit)? = null

    /**
     * Items run in order in one job, and ok ends false if any of them failed. The clipboard is
     * cleared even after a failure, then the folder is listed again and both callbacks get the
     * result.
     */
    fun paste(onDone: (Boolean) -> Unit = {}) {
        val files = clipboard.value
        var ok = true
        currentJob.value = scope.launch {
            // The operation is called before && ok, so every item still runs after an earlier
            // failure.
            for (item in files) ok = runFileOperation(clipboardAction.value, item) && ok
            withContext(Dispatchers.Main) {
                clipboard.value = emptySet()
                refresh(true)
                onDone(ok)
                onPasted?.invoke(ok)
            }
        }
    }

    fun deleteSelected(onDone: (Boolean) -> Unit = {}) {
        // The selection is read before launching, so later selection changes do not affect this
        // delete.
        val files = selectedFiles()
        scope.launch {
            val ok = deleteFiles(files)
            withContext(Dispatchers.Main) {
                showDeleteDialog.value = false
                refresh(true)
                onDone(ok)
            }
        }
    }

    fun createFolder(name: String, onDone: (Boolean) -> Unit = {}) {
        // Example: "/sdcard/" and "New" give "/sdcard/New".
        val path = currentPath.value.trimEnd('/') + "/" + name
        scope.launch {
            val ok = fileAction(dev.talbera.atvtools.screens.main.files.FileActions.CREATE_FOLDER, path)
            withContext(Dispatchers.Main) {
                showNewFolderDialog.value = false
                refresh(true)
                onDone(ok)
            }
        }
    }

    /** Uploads the picked files (SAF) into the open folder, then lists it again. */
    fun uploadFiles(uris: List<Uri>, onDone: (Map<String, Boolean>) -> Unit = {}) {
        // Each name comes from the document's display name, then the URI's last segment, then
        // "file". Documents that fail to cache are dropped, and the result map is keyed by remote
        // path.
        val context = App.context
        val dest = currentPath.value.trimEnd('/')
        currentJob.value = scope.launch {
            ProgressNotifier.cancelAction = { currentJob.value?.cancel() }
            val items = uris.mapNotNull { uri ->
                val name = plainFileName(DocumentNode.fromSingleUri(context, uri)?.name ?: uri.lastPathSegment ?: "file") ?: "file"
                cacheCopy(context, uri, "$dest/$name")
            }
            val result = try {
                pushAll(items, items.sumOf { it.file.length() }, System.currentTimeMillis())
            } finally {
                withContext(NonCancellable + Dispatchers.Main) { ProgressNotifier.reset() }
            }
            withContext(Dispatchers.Main) {
                refresh(true)
                onDone(result)
            }
        }
    }

    /**
     * Uploads a picked folder. A whole upload (every file pushed) from the main screen ends, for a
     * free user, in a rewarded ad, or in the premium screen when no ad is loaded.
     */
    fun uploadFolder(uri: Uri, context: Context? = null, onDone: (Map<*, *>) -> Unit = {}) {
        // Waits for copyTreeToDevice, then clears isPasting and lists the folder again on Main.
        currentJob.value = scope.launch {
            val result = copyTreeToDevice(uri)
            withContext(Dispatchers.Main) {
                isPasting.value = false
                refresh(true)
                // Only files that were actually pushed are keys in the result, so a file skipped
                // in the conflict dialog does not stop the upload from counting as whole.
                val whole = result.isNotEmpty() && result.values.all { it == true }
                if (whole && context is MainActivity && !App.dependencies().billingRepository.isPremium.value) {
                    MainActivity.rewardedAd?.show(context) { context.onRewardEarned() }
                    // Opens the premium screen when no rewarded ad is held.
                    if (MainActivity.rewardedAd == null) context.startActivity(Intent(context, PremiumActivity::class.java))
                }
                onDone(result)
            }
        }
    }

    /** Installs an APK or bundle that is on the TV: pulled to the cache, then the install engine (ApkInstaller2). */
    fun installFromTv(file: FileInfo, onDone: (Boolean) -> Unit = {}) {
        // The TV file is pulled to the cache and installed only if the pull succeeded. The local
        // copy is deleted and the notifier reset in finally, whatever the outcome.
        currentJob.value = scope.launch {
            val local = File(App.context.cacheDir, "atvtools/" + file.name).apply { parentFile?.mkdirs() }
            ProgressNotifier.update(isRunning = true, title = App.context.getString(R.string.installing), name = file.name)
            val errors = ArrayList<app.ui2.FileError>()
            val ok = try {
                App.adb.pullFile(local, file.path) && app.ui2.ApkInstaller2.installFile(App.context, local.path, errors)
            } finally {
                local.delete()
                withContext(NonCancellable + Dispatchers.Main) { ProgressNotifier.reset() }
            }
            withContext(Dispatchers.Main) {
                message.value = if (ok) App.context.getString(R.string.transfer_done) else errors.firstOrNull()?.errorMessage ?: App.context.getString(R.string.error_unknown)
                // Set only after a successful install, so the open action appears only then.
                installedPackage.value = if (ok) app.ui2.ApkInstaller2.packageName.value else null
                onDone(ok)
            }
        }
    }

    /** The package the last install put on the TV (when its APK could be read), for "Open app". */
    val installedPackage = mutableStateOf<String?>(null)

    fun launchInstalled() {
        // Cleared before launching, so a second tap does nothing until another install sets it
        // again.
        val pkg = installedPackage.value ?: return
        installedPackage.value = null
        scope.launch { launchApp(pkg) }
    }

    fun download(file: FileInfo) {
        // Resets the cancel flag before each new download so an earlier cancel does not stop this
        // one.
        isDownloadCancelled = false
        currentJob.value = scope.launch { FileDownloadJob(file, this@FileBrowserViewModel)() }
    }

    /** A SAF document copied to the cache, to be pushed to remotePath. */
    class UploadItem(val file: File, val remotePath: String)

    /**
     * Each document goes to a new temp file under cache/upload. A stream that cannot be opened
     * throws at !!, which is caught, logged, and returned as null.
     */
    private fun cacheCopy(context: Context, uri: Uri, remotePath: String): UploadItem? = try {
        val dir = File(context.cacheDir, "upload").apply { mkdirs() }
        val file = File.createTempFile("upload", null, dir)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        UploadItem(file, remotePath)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /** Pushes each file (mkdir -p of its folder first), with progress; gives each remote path's result. */
    private suspend fun pushAll(items: List<UploadItem>, totalBytes: Long, startTime: Long): Map<String, Boolean> {
        val results = LinkedHashMap<String, Boolean>()
        var done = 0L
        // Remembers an "all" answer, so later conflicts in the same batch reuse it without
        // prompting.
        var forAll: ConflictResolution? = null
        ProgressNotifier.update(isRunning = true, total = totalBytes, totalCount = items.size)
        startMonitor("dev.talbera.atvtools.ACTION_MONITOR_UPLOAD")
        for ((index, item) in items.withIndex()) {
            var remote = item.remotePath
            val name = remote.substringAfterLast('/')
            ProgressNotifier.update(index = index, name = name)
            // Creates the target's parent folder before each push, without elevation.
            App.shellExecutor.runShell("mkdir -p ${shellQuote(remote.substringBeforeLast('/'))}", false)
            // A target that exists asks replace, skip or keep both (each also for all), or cancel.
            if (existsOnTv(remote)) {
                // Shows the dialog on Main, then suspends this worker until resolveConflict
                // completes the deferred.
                val answer = forAll ?: run {
                    withContext(Dispatchers.Main) { showConflictDialog(DownloadTask(File(name), remote), item.file) }
                    conflictDeferred.await()
                }
                if (answer == ConflictResolution.REPLACE_ALL || answer == ConflictResolution.SKIP_ALL || answer == ConflictResolution.KEEP_BOTH_ALL) forAll = answer
                when (answer) {
                    // Stops the loop; the cached copies that remain are deleted after it.
                    ConflictResolution.CANCEL -> break
                    ConflictResolution.SKIP, ConflictResolution.SKIP_ALL -> {
                        item.file.delete()
                        continue
                    }
                    // Keeps both files by pushing to the first free "name (n).ext" path on the TV.
                    ConflictResolution.KEEP_BOTH, ConflictResolution.KEEP_BOTH_ALL -> remote = freeTvPath(remote)
                    ConflictResolution.REPLACE, ConflictResolution.REPLACE_ALL -> {}
                }
            }
            val ok = App.adb.push(item.file, remote)
            results[remote] = ok
            done += item.file.length()
            // Example: 5,000,000 bytes done after 2.5 s gives 2,000,000 bytes per second; with no
            // whole elapsed milliseconds, speed is reported as the byte count itself.
            val seconds = (System.currentTimeMillis() - startTime) / 1000.0
            val speed = if (seconds > 0) (done / seconds).toLong() else done
            dialogState.value = PendingItem(speed, done, totalBytes, name)
            // A zero total reports full progress (1f) instead of dividing by zero.
            ProgressNotifier.update(current = done, progress = if (totalBytes > 0) done.toFloat() / totalBytes else 1f, speed = speed)
            // postValue is used because this runs off the main thread.
            progressCount.postValue(index + 1)
            item.file.delete()
        }
        // Removes the cache copies of any items not reached after a cancel.
        items.forEach { it.file.delete() }
        return results
    }

    /**
     * Runs a shell test for the path; a null result counts as not existing.
     */
    private suspend fun existsOnTv(path: String) =
        App.shellExecutor.runShell("[ -e ${shellQuote(path)} ]", false)?.exitCode == 0

    /** "name (n).ext" for the first n not taken on the TV. */
    private suspend fun freeTvPath(path: String): String {
        // Example: "/sdcard/a.txt" with "a (1).txt" already on the TV gives "/sdcard/a (2).txt".
        val dir = path.substringBeforeLast('/')
        val name = path.substringAfterLast('/')
        val base = if (name.contains(".")) name.substringBeforeLast(".") else name
        val ext = if (name.contains(".")) "." + name.substringAfterLast(".") else ""
        var n = 1
        while (existsOnTv("$dir/$base ($n)$ext")) n++
        return "$dir/$base ($n)$ext"
    }

    /** Tells the foreground service to show the transfer's progress notification (its monitor). */
    private fun startMonitor(action: String) {
        // The service is started by explicit class name; a failure is only logged and the transfer
        // goes on.
        try {
            App.context.startService(android.content.Intent(action).setClassName(App.context, "dev.talbera.atvtools.DeviceForegroundService"))
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    // ---- Download hooks (FileDownloadJob) ----

    fun showPreparingDownload() {
        // Shows a preparing message while the download is set up.
        ProgressNotifier.update(isRunning = true, message = App.context.getString(R.string.preparing))
    }

    fun showDownloadStarted(count: Int) {
        ProgressNotifier.update(totalCount = count)
    }

    fun onFileDownloadStarted(index: Int, task: DownloadTask) {
        // Shows which file is downloading now.
        ProgressNotifier.update(index = index, name = task.localFile.name)
    }

    fun showConflictDialog(task: DownloadTask, target: File) {
        // A fresh deferred each time keeps an earlier answer from completing this prompt.
        conflictDeferred = CompletableDeferred()
        conflictReadOnly.value = false
        conflictTask.value = task
    }

    fun showReadOnlyConflictDialog(task: DownloadTask) {
        conflictDeferred = CompletableDeferred()
        conflictReadOnly.value = true
        // Uses the same dialog as showConflictDialog but marks it read-only.
        conflictTask.value = task
    }

    fun resolveConflict(resolution: ConflictResolution) {
        // Hides the dialog before completing the deferred; completing an already completed
        // deferred has no effect.
        conflictTask.value = null
        conflictDeferred.complete(resolution)
    }

    fun generateUniqueName(dir: File, name: String): String = uniqueFileName(dir, name)

    fun updateDownloadProgress(bytes: Long, startTime: Long, total: Long, file: File) {
        val seconds = (System.currentTimeMillis() - startTime) / 1000.0
        // Uses the same speed formula as pushAll.
        val speed = if (seconds > 0) (bytes / seconds).toLong() else bytes
        dialogState.value = PendingItem(speed, bytes, total, file.name)
        ProgressNotifier.update(current = bytes, progress = if (total > 0) bytes.toFloat() / total else 1f, speed = speed)
    }

    fun scanFile(context: Context, file: File) = notifyMediaScanner(context, file)

    fun showDeleteFailed(file: File) {
        message.value = App.context.getString(R.string.delete_failed)
    }

    fun onDownloadCancelled() {
        isDownloadCancelled = true
    }

    fun onFileDownloadFailed(file: File, e: Throwable) {
        message.value = e.message ?: App.context.getString(R.string.error_unknown)
    }

    fun showCompletionSummary(skipped: Int, files: List<DownloadTask>, name: String) {
        // The message names the Downloads subfolder given by name.
        message.value = App.context.getString(R.string.saved_to, "Downloads/$name")
    }

    fun showError(text: String) {
        // Empty text falls back to the generic error string.
        message.value = text.ifEmpty { App.context.getString(R.string.error_unknown) }
    }
}

/** Renames on the TV (mv 'path' 'parent/newName'); true when mv exits 0. */
suspend fun renameFile(context: Context, file: FileInfo, newName: String): Boolean {
    // Quotes the same way as shellQuote, so paths with quotes or spaces stay one argument.
    val quote = { v: String -> "'" + v.replace("'", "'\\''") + "'" }
    // The new name is placed in the file's own parent folder, so this renames without moving.
    val target = file.parentPath.trimEnd('/') + "/" + newName
    return App.shellExecutor.runShell("mv ${quote(file.path)} ${quote(target)}", true)?.exitCode == 0
}

/** Deletes on the TV (rm -r each); true when every rm exits 0. */
suspend fun deleteFiles(files: Set<FileInfo>): Boolean {
    var ok = true
    for (file in files) {
        val quoted = "'" + file.path.replace("'", "'\\''") + "'"
        // Each rm runs before && ok, so every file is tried even after a failure.
        ok = App.shellExecutor.runShell("rm -r $quoted", true)?.exitCode == 0 && ok
    }
    return ok
}

/**
 * Lets code that uses the other name refer to the same class.
 */
typealias FileManagerViewModel = FileBrowserViewModel
