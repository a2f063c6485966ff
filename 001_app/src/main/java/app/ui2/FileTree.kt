package app.ui2

/** One thing under two names: the Install/Upload file tree's view model. */
typealias DeviceViewModel = FileScanViewModel

/** A file's install or upload status on the Install/Upload screen; a folder's is derived from its files. */
enum class DownloadStatus { PENDING, PROCESSING, SUCCESS, FAILED }

/** A tree checkbox: a folder is INDETERMINATE when only some of its files are chosen. */
enum class CheckState { SELECTED, UNSELECTED, INDETERMINATE }

/** One row of the shown tree (FileScanViewModel.addRowItems): a node at its depth with its status. */
data class ActionRequest(
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val isDirectory: Boolean,
    @JvmField val isApk: Boolean,
    @JvmField val isExpanded: Boolean,
    @JvmField val checkState: CheckState,
    @JvmField val isMarked: Boolean,
    @JvmField val depth: Int,
    @JvmField val status: DownloadStatus,
    @JvmField val progress: Float,
    @JvmField val errorMessage: String?,
)
