/*
 * Holds a scanned file tree and its scan, progress, selection and undo state as Compose state, so
 * that the UI recomposes when these values change. The companion helpers are recursive functions
 * that build and return new FileNode lists instead of editing nodes in place. Instance methods
 * read the tree with getItems, rebuild it with helpers such as mapNodeByPath followed by
 * updateFolderStates, and store the result with setItems. startScan and startRemoteScan install a
 * cancel action on ProgressNotifier before launching background work, and selectedPaths is kept in
 * step with folders by updateSelectionState.
 */
package app.ui2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import app.actions.InstallViewModel
import adb.ConflictResolution
import documents.DocumentNode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FileScanViewModel : ViewModel() {

    /**
     * Because of the SupervisorJob, a failing job launched here does not cancel the scope or the
     * other jobs in it.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Each call to startScan or startRemoteScan overwrites this with the newest job.
     */
    var scanJob: Job? = null

    //  Tree state 

    @JvmField
    val items = mutableStateOf<List<FileNode>>(emptyList())
    fun getItems(): List<FileNode> = items.value
    /**
     * The whole list is replaced rather than edited, so readers of items see the change through
     * Compose state.
     */
    fun setItems(nodes: List<FileNode>) { items.value = nodes }

    /**
     * Entries are references to earlier items lists, with at most 20 kept by pushHistory; they
     * keep their contents because the tree is only ever replaced through setItems.
     */
    val undoStack = ArrayDeque<List<FileNode>>()
    val redoStack = ArrayDeque<List<FileNode>>()

    /**
     * This flag is separate from hasError; resetState clears hasError and leaves this one
     * unchanged.
     */
    val hasErrorFlag = mutableStateOf(false)
    fun getHasError(): Boolean = hasErrorFlag.value

    // Paths of the selected nodes
    val selectedPaths = SnapshotStateList<String>()

    // Sort state
    val sortMode = mutableIntStateOf(0)
    val sortOrder = mutableIntStateOf(1)

    //  Scan state 

    val isRefreshing = mutableStateOf(false)
    val isScanning = mutableStateOf(false)
    val progress = mutableFloatStateOf(0.0f)
    val filterText = mutableStateOf("")
    val bytesDone = mutableLongStateOf(0L)
    @JvmField
    val bytesTotal = mutableLongStateOf(0L)
    @JvmField
    val selectedCount = mutableIntStateOf(0)
    @JvmField
    val depth = mutableIntStateOf(0)
    val rootPath = mutableStateOf("")
    val startPath = mutableStateOf("/sdcard/Download")
    @JvmField
    val hasError = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val currentFolder = mutableStateOf<String?>(null)
    val canUndo = mutableStateOf(false)
    val canRedo = mutableStateOf(false)
    val isSelectingAll = mutableStateOf(false)
    val statusText = mutableStateOf("")

    fun getRefreshing(): Boolean = isRefreshing.value
    fun setRefreshing(v: Boolean) { isRefreshing.value = v }

    fun setScanning(v: Boolean) { isScanning.value = v }

    fun getDepth(): Int = depth.value
    fun setDepth(v: Int) { depth.value = v }

    /**
     * A CompletableDeferred completes only once, so waiting again needs a new instance assigned to
     * this var.
     */
    var scanResult = CompletableDeferred<ConflictResolution>()
    var pendingResult: CompletableDeferred<Any?>? = null

    /**
     * Maps a directory path to fixed child names, for example /data to local and /data/local to
     * tmp.
     */
    val rootVolumes = mapOf(
        "/data" to listOf("local"),
        "/data/local" to listOf("tmp"),
        "/storage/emulated" to listOf("0")
    )

    companion object {

        //  Structural helpers 

        fun updateSelectionState(vm: FileScanViewModel, node: FileNode): Boolean {
            // Works post-order: a node with no children reports whether its own id is in
            // selectedPaths, and a folder is added to selectedPaths only when every child reports
            // true, otherwise it is removed. For example, with children a1 selected and a2 not,
            // the folder's id is removed and false is returned.
            if (node.children.isEmpty()) {
                return vm.selectedPaths.contains(node.id)
            }
            // Every child is visited so that each subtree gets updated
            var allSel = true
            for (child in node.children) {
                if (!updateSelectionState(vm, child)) allSel = false
            }
            if (allSel) {
                if (!vm.selectedPaths.contains(node.id)) vm.selectedPaths.add(node.id)
                return true
            }
            if (vm.selectedPaths.contains(node.id)) vm.selectedPaths.remove(node.id)
            return false
        }

        // Children are pruned before the parent is tested, so a folder that holds only empty
        // folders is removed as well; file nodes are always kept.
        fun withoutEmptyFolders(nodes: List<FileNode>): MutableList<FileNode> =
            nodes.map { it.copy(children = withoutEmptyFolders(it.children)) }
                .filterNot { it.isDirectory && it.children.isEmpty() }.toMutableList()

        // Only selected files count, and a directory is entered whatever its own isSelected is;
        // done is truncated, so a 1000-byte file at progress 0.25 adds 250 to done and 1000 to
        // total.
        fun sumSizes(nodes: List<FileNode>): Pair<Long, Long> {
            var done = 0L; var total = 0L
            for (n in nodes) if (n.isDirectory) {
                val (d, t) = sumSizes(n.children); done += d; total += t
            } else if (n.isSelected) { total += n.size; done += (n.size * n.progress).toLong() }
            return done to total
        }

        // Compares in lowercase, so "App.APKS" matches.
        fun isArchiveName(n: String): Boolean {
            val l = n.lowercase()
            return l.endsWith(".apk") || l.endsWith(".xapk") || l.endsWith(".apks") || l.endsWith(".apkm")
        }

        // Flattens the tree in pre-order into rows, with depth rising by one per level; children
        // are emitted only for expanded directories. The row's selected flag comes from
        // selectedPaths, while its check state comes from the node itself.
        fun addRowItems(list: MutableList<ActionRequest>, vm: FileScanViewModel, node: FileNode, depth: Int) {
            list.add(
                ActionRequest(
                    node.id, node.name, node.isDirectory, node.isApk, node.isExpanded,
                    node.getCheckState(), vm.selectedPaths.contains(node.id), depth,
                    node.status, node.progress, node.errorMessage
                )
            )
            if (node.isDirectory && node.isExpanded) {
                node.children.forEach { addRowItems(list, vm, it, depth + 1) }
            }
        }

        // Every directory at every level receives shouldExpand, and files keep their own flag.
        fun applyExpandFlag(shouldExpand: Boolean, nodes: List<FileNode>): MutableList<FileNode> =
            nodes.map { node ->
                node.copy(
                    isExpanded = if (node.isDirectory) shouldExpand else node.isExpanded,
                    children = applyExpandFlag(shouldExpand, node.children)
                )
            }.toMutableList()

        // Returns only file nodes; the isSelected flag of a directory is ignored.
        fun selectedLeaves(nodes: List<FileNode>): MutableList<FileNode> {
            val result = kotlin.collections.mutableListOf<FileNode>()
            for (node in nodes) {
                if (node.isDirectory) result.addAll(selectedLeaves(node.children))
                else if (node.isSelected) result.add(node)
            }
            return result
        }

        // Pre-order: each node's id comes before the ids of its descendants.
        fun allPaths(nodes: List<FileNode>): MutableList<String> {
            val result = kotlin.collections.mutableListOf<String>()
            for (node in nodes) {
                result.add(node.id)
                result.addAll(allPaths(node.children))
            }
            return result
        }

        // Depth-first search that returns the first node with a matching id, or null when none
        // matches.
        fun findNodeByPath(path: String, nodes: List<FileNode>): FileNode? {
            for (node in nodes) {
                if (node.id == path) return node
                findNodeByPath(path, node.children)?.let { return it }
            }
            return null
        }

        fun collectPaths(node: FileNode, out: MutableList<String>) {
            out.add(node.id)
            node.children.forEach { collectPaths(it, out) }
        }

        /** Sets the selection of the subtree at [pathToFind] and recomputes the folder selection above it. */
        fun updateSubtreeByPath(
            pathToFind: String,
            nodes: List<FileNode>,
            value: Boolean
        ): MutableList<FileNode> {
            // Nodes off the matched path are rebuilt too: a file keeps its flag, and a directory
            // is selected only if it has children and all of them are selected, so an empty
            // directory becomes unselected.
            return nodes.map { node ->
                if (node.id == pathToFind) {
                    setSubtreeSelected(node, value)
                } else {
                    val newChildren = updateSubtreeByPath(pathToFind, node.children, value)
                    val allSelected = if (!node.isDirectory) {
                        node.isSelected
                    } else {
                        newChildren.isNotEmpty() && newChildren.all { it.isSelected }
                    }
                    node.copy(isSelected = allSelected, children = newChildren)
                }
            }.toMutableList()
        }

        /** Creates a copy of the node and its subtree with uniform selection. */
        fun setSubtreeSelected(node: FileNode, value: Boolean): FileNode {
            val newChildren = node.children.map { setSubtreeSelected(it, value) }
            return node.copy(isSelected = value, children = newChildren)
        }

        /** Inverts the selection of every file; a folder is selected when all its children are. */
        fun clearPartialFlags(nodes: List<FileNode>): MutableList<FileNode> =
            nodes.map { node ->
                if (node.isDirectory) {
                    // The children are inverted first and the folder is then derived from them;
                    // for example, files [selected, unselected] become [unselected, selected], so
                    // the folder ends up unselected.
                    val newChildren = clearPartialFlags(node.children)
                    node.copy(
                        isSelected = newChildren.isNotEmpty() && newChildren.all { it.isSelected },
                        children = newChildren
                    )
                } else {
                    node.copy(isSelected = !node.isSelected)
                }
            }.toMutableList()

        /** Replaces the node matching [path] with [transform] applied to it. */
        fun mapNodeByPath(
            nodes: List<FileNode>,
            path: String,
            transform: (FileNode) -> FileNode
        ): MutableList<FileNode> = nodes.map { n ->
            if (n.id == path) transform(n)
            else n.copy(children = mapNodeByPath(n.children, path, transform))
        }.toMutableList()

        /** Keeps only nodes whose id is NOT in [excludeIds]. */
        fun excludeKeys(nodes: List<FileNode>, excludeIds: Set<String>): MutableList<FileNode> =
            nodes.filterNot { excludeIds.contains(it.id) }.map { node ->
                node.copy(children = excludeKeys(node.children, excludeIds))
            }.toMutableList()

        /** Turns PROCESSING nodes back to PENDING with no progress. */
        fun resetProcessingStatus(nodes: List<FileNode>): MutableList<FileNode> =
            nodes.map { node ->
                if (node.status == DownloadStatus.PROCESSING) {
                    // The children are still visited, so PROCESSING nodes nested under this one
                    // are reset as well.
                    node.copy(
                        children = resetProcessingStatus(node.children),
                        status = DownloadStatus.PENDING,
                        progress = 0f
                    )
                } else {
                    node.copy(children = resetProcessingStatus(node.children))
                }
            }.toMutableList()

        /** Recomputes folder status/progress from children. Returns copies. */
        fun updateFolderStates(nodes: List<FileNode>): MutableList<FileNode> =
            nodes.map { node ->
                if (!node.isDirectory) return@map node
                // Children are recomputed first, so nested folders feed their own results upward.
                val updatedChildren = updateFolderStates(node.children)
                val (sumDone, sumTotal) = sumSizes(updatedChildren)
                // This is size-weighted over selected files: done 250 of total 1000 gives 0.25,
                // and a folder with no selected files gets 0.
                val progress = if (sumTotal > 0) sumDone.toFloat() / sumTotal.toFloat() else 0f
                val leaves = selectedLeaves(updatedChildren)
                val hasProcessing = leaves.any { it.status == DownloadStatus.PROCESSING }
                val hasFailed = leaves.any { it.status == DownloadStatus.FAILED }
                val allSuccess = leaves.isNotEmpty() && leaves.all { it.status == DownloadStatus.SUCCESS }
                // Checked in order: any processing leaf, then all leaves succeeded, then partial
                // progress with no failure, then any failure. For example, leaves SUCCESS and
                // FAILED at full progress give FAILED, and no selected leaves give PENDING.
                val nextStatus = when {
                    hasProcessing -> DownloadStatus.PROCESSING
                    allSuccess -> DownloadStatus.SUCCESS
                    progress > 0f && progress < 1f && !hasFailed -> DownloadStatus.PROCESSING
                    hasFailed -> DownloadStatus.FAILED
                    else -> DownloadStatus.PENDING
                }
                node.copy(progress = progress, status = nextStatus, children = updatedChildren)
            }.toMutableList()

        /** Recursively scans a DocumentFile tree for archive files. */
        fun scanDocumentTree(root: DocumentNode, parentPath: String): MutableList<FileNode> {
            val result = kotlin.collections.mutableListOf<FileNode>()
            for (child in root.listFiles()) {
                val name = child.name ?: "Unknown"
                // A missing name becomes "Unknown", so parentPath "/Download" and name "a.apk"
                // give "/Download/a.apk".
                val relativePath = "$parentPath/$name"
                val isDir = child.isDirectory
                val isApk = isArchiveName(name)
                val uri = child.uri
                // Subfolders are scanned depth-first before this child's size is queried.
                val children: List<FileNode> = if (isDir) scanDocumentTree(child, relativePath) else emptyList()
                var cursor: Cursor? = null
                // Reads the "_size" column through the ContentResolver for files and folders
                // alike. A null column, a failed query or a null cursor (which throws at the !!)
                // gives 0 and a warning, and the cursor is closed in every case.
                val size = try {
                    cursor = child.context.contentResolver.query(
                        child.uri, arrayOf("_size"), null, null, null
                    )
                    if (cursor!!.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else 0L
                } catch (e: Exception) {
                    Log.w("DocumentFile", "Failed query: " + e)
                    0L
                } finally {
                    cursor?.close()
                }
                result.add(
                    FileNode(
                        uri = uri, name = name, isDirectory = isDir,
                        isApk = isApk, relativePath = relativePath, children = children,
                        size = size
                    )
                )
            }
            return result
        }
    }

    /**
     * Clears only scan and progress fields; items, selectedPaths, the undo and redo stacks,
     * hasErrorFlag, sort state, startPath and statusText are left unchanged.
     */
    fun resetState() {
        setRefreshing(false)
        setScanning(false)
        progress.value = 0.0f
        filterText.value = ""
        bytesDone.value = 0L
        bytesTotal.value = 0L
        setDepth(0)
        selectedCount.value = 0
        rootPath.value = ""
        hasError.value = false
        errorMessage.value = null
        currentFolder.value = null
    }

    fun setSortMode(mode: Int) {
        // Writes only when the mode actually changes.
        if (sortMode.value != mode) sortMode.value = mode
    }

    fun startScan(service: InstallViewModel, loadForUninstall: Boolean) {
        // Replaces the notifier's cancel action before launching. The code is 11 here and 10 for
        // the remote scan.
        ProgressNotifier.cancelAction = ViewModelAction(this, 11)
        // Runs AnalyzeFilesCoroutine.analyze on the IO dispatcher and keeps the Job in scanJob.
        scanJob = scope.launch(
            Dispatchers.IO,
        ) { AnalyzeFilesCoroutine(this@FileScanViewModel, service, loadForUninstall).analyze() }
    }

    fun startRemoteScan(service: InstallViewModel) {
        ProgressNotifier.cancelAction = ViewModelAction(this, 10)
        // Same pattern as startScan, but it runs uploadTask instead.
        scanJob = scope.launch(
            Dispatchers.IO,
        ) { uploadTask(this@FileScanViewModel, service) }
    }

    /**
     * Call this before changing items. It clears redo, since a new edit starts a new branch, and
     * once a 21st snapshot is pushed the oldest is dropped.
     */
    fun pushHistory() {
        redoStack.clear()
        val snapshot = getItems()
        undoStack.addLast(snapshot)
        if (undoStack.size > 20) undoStack.removeFirst()
        updateUndoRedoFlags()
    }

    /**
     * Must run after any change to either stack so that canUndo and canRedo match them.
     */
    fun updateUndoRedoFlags() {
        canUndo.value = undoStack.isNotEmpty()
        canRedo.value = redoStack.isNotEmpty()
    }

    fun toggleSelection(path: String) {
        // Whether to select or clear depends only on the clicked path being in selectedPaths; the
        // ids of its whole subtree are then added or removed.
        val node = findNodeByPath(path, getItems()) ?: return
        val select = !selectedPaths.contains(path)
        val paths = kotlin.collections.mutableListOf<String>()
        collectPaths(node, paths)
        if (select) selectedPaths.addAll(paths)
        else selectedPaths.removeAll(paths)
        // Recomputes every folder id from its leaves, so selecting the last unselected file in a
        // folder also adds the folder's id.
        getItems().forEach { updateSelectionState(this, it) }
    }

    fun expandPath(path: String) {
        val node = findNodeByPath(path, getItems()) ?: return
        // Sets the subtree's isSelected to true unless the node is already fully SELECTED, in
        // which case it is set to false; ancestors are recomputed by updateSubtreeByPath.
        val shouldExpand = node.getCheckState() != CheckState.SELECTED
        setItems(updateSubtreeByPath(path, getItems(), shouldExpand))
    }

    fun setStatusForPath(
        path: String, status: DownloadStatus, error: String?
    ) {
        // updateFolderStates runs after the edit and recomputes status and progress for every
        // directory, so a status set on a folder is replaced, while its errorMessage stays.
        setItems(
            updateFolderStates(
                mapNodeByPath(
                    getItems(), path
                ) { it.copy(status = status, errorMessage = error) }
            )
        )
    }

    /**
     * Uses 1024-based units, one decimal and no space before the unit: 1536 gives "1.5KB" and 500
     * gives "500 B". The format follows the default locale, so the decimal separator can vary.
     */
    fun formatSize(s: Long): String {
        val k = s / 1024.0; val m = k / 1024.0; val g = m / 1024.0
        return when {
            g >= 1.0 -> "%.1f".format(g) + "GB"
            m >= 1.0 -> "%.1f".format(m) + "MB"
            k >= 1.0 -> "%.1f".format(k) + "KB"
            else -> "$s B"
        }
    }

    fun getSelectedCount(): Int = selectedCount.value
    fun getBytesTotal(): Long = bytesTotal.value
    /**
     * Looks at top-level items only; an empty list gives false because any finds nothing.
     */
    fun hasDirectories(): Boolean = getItems().all { it.isExpanded } && getItems().any { it.isDirectory }
    /**
     * An empty list gives true, since all holds vacuously.
     */
    fun allSelected(): Boolean = getItems().all { it.getCheckState() == CheckState.SELECTED }
    fun anyExpandable(): Boolean = getItems().any { it.isApk }
    /**
     * A partly selected top-level item also counts.
     */
    fun anySelected(): Boolean = getItems().any { it.getCheckState() != CheckState.UNSELECTED }

    /** Selection mode (hasErrorFlag): rows are marked (selectedPaths) for removal instead of ticked for the job. */
    val isSelectingMode get() = hasErrorFlag
    val speedText = mutableStateOf("")
    /** A bundle's splits waiting for the user's choice, and where the choice goes (false: skip it). */
    val splitChoice = mutableStateOf<Pair<ApksAnalysisResult, CompletableDeferred<Pair<Boolean, List<ApkFileItem>?>>>?>(null)

    fun isBusy(): Boolean = isScanning.value || isRefreshing.value

    /**
     * Stores the file's progress as a Float, and the folders above it are then reweighted by
     * updateFolderStates.
     */
    fun applyProgress(node: FileNode, progress: adb.SyncProgress) {
        setItems(updateFolderStates(mapNodeByPath(getItems(), node.id) { it.copy(progress = progress.fileProgress.toFloat()) }))
    }

    /**
     * Also clears speedText, which resetState does not touch.
     */
    fun onProgressReset() {
        resetState()
        speedText.value = ""
    }

}
